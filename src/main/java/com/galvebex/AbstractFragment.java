package com.galvebex;

import android.support.v4.app.Fragment;

/**
 * Base of every fragment of the app.
 */
public abstract class AbstractFragment extends Fragment {

}
