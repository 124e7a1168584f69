/*
 * Holds one tab's description: its tag, the fragment class to create, the arguments Bundle for it,
 * and the fragment instance once one is set.
 */
package com.galvebex;

import android.os.Bundle;
import android.support.v4.app.Fragment;

class TabInfo {
         
        private String tag;
        private Class tab_class;
        private Bundle args;
        /**
         * The constructor leaves this null, so it stays null until setTab_fragment is called.
         */
        private Fragment tab_fragment;
        TabInfo(String _tag, Class _class, Bundle _args){
                tag = _tag;
                tab_class = _class;
                args = _args;
        }
        public String getTag() {
            return tag;
        }
        public void setTag(String tag) {
            this.tag = tag;
        }
        public Class getTab_class() {
            return tab_class;
        }
        public void setTab_class(Class tab_class) {
            this.tab_class = tab_class;
        }
        public Bundle getArgs() {
            return args;
        }
        public void setArgs(Bundle args) {
            this.args = args;
        }
        public Fragment getTab_fragment() {
            return tab_fragment;
        }
        public void setTab_fragment(Fragment tab_fragment) {
            this.tab_fragment = tab_fragment;
        }
        
}
