/*
 * Holds one set of questionnaire answers and stores it as a single serialized object in the app's
 * private file storage. The question screens fill the fields through the setters, saveTest writes
 * the whole object, and restoreTest reads it back.
 */
package com.galvebex.risk;

import android.content.Context;

import com.galvebex.utils.Tools;
import com.galvebex.utils.Vars;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public class RiskTest implements Serializable {
	
	/**
	 * Fixed so that objects written by saveTest stay readable after compatible class changes; enum
	 * answers are serialized by constant name, so renaming a constant makes older saved values
	 * unreadable.
	 */
	private static final long serialVersionUID = 8665732198241839585L;

	public RiskTest() {
		
		
	}
	
	
	public enum TEST_AGE {
		UNDER35,
		_35_49,
		_50_70,
		OVER70
	}
	/**
	 * The enum answers stay null until their question is answered, while pill and hrt default to
	 * false.
	 */
	private TEST_AGE age;
	
	public enum TEST_ALCHOL {
		NOTHING, MORE_3, LESS_3
	} 
	private TEST_ALCHOL alchol;
	
	public enum TEST_EXERCISE {
		LIGHTLY, MODERATELY, ACTIVE
	}
	private TEST_EXERCISE exercise;
	
	public enum TEST_DEODORANTS {
		ALWAYS, SOMETIMES, NEVER
	}	
	private TEST_DEODORANTS deodorant;
	
	private boolean pill;
	
	private boolean hrt;
	
	public static void saveTest(RiskTest test, Context ctx) {
		
		try {
			// MODE_PRIVATE without append truncates the file, so each save replaces the previous
			// test instead of adding to it.
			ObjectOutputStream out = new ObjectOutputStream(ctx.openFileOutput(Vars.SAVED_TEST_FILE, Context.MODE_PRIVATE));
			out.writeObject(test);
			out.flush();
			out.close();
	        
		} catch (FileNotFoundException e) {
			Tools.trace("FILE NOT FOUND");
			e.printStackTrace();
		} catch (IOException e) {
			Tools.trace("IOEXCEPTION");
			e.printStackTrace();
		}
		
		
		
	}
	
	public static RiskTest restoreTest(Context ctx) {
		
		// This empty object is never returned: a successful read replaces it, and every catch
		// branch sets null. Callers must therefore treat null as "no saved test", which is also
		// the result before the first save.
		RiskTest result = new RiskTest();
		
		try {
	        ObjectInputStream in = new ObjectInputStream(ctx.openFileInput(Vars.SAVED_TEST_FILE));
	        result = (RiskTest)in.readObject();
	        in.close();
	        
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
			result = null;
			Tools.trace("CORRUPT");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = null;
			Tools.trace("FILE NOT FOUND");
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
			Tools.trace("IO EXCEPTION");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			result = null;
			Tools.trace("CLASS NOT FOUND");
		}
		

		
		return result;
	}

	public TEST_AGE getAge() {
		return age;
	}

	public void setAge(TEST_AGE age) {
		this.age = age;
	}

	public TEST_ALCHOL getAlchol() {
		return alchol;
	}

	public void setAlchol(TEST_ALCHOL alchol) {
		this.alchol = alchol;
	}

	public TEST_EXERCISE getExercise() {
		return exercise;
	}

	public void setExercise(TEST_EXERCISE exercise) {
		this.exercise = exercise;
	}

	public TEST_DEODORANTS getDeodorant() {
		return deodorant;
	}

	public void setDeodorant(TEST_DEODORANTS deodorant) {
		this.deodorant = deodorant;
	}

	public boolean isPill() {
		return pill;
	}

	public void setPill(boolean pill) {
		this.pill = pill;
	}

	public boolean isHrt() {
		return hrt;
	}

	public void setHrt(boolean hrt) {
		this.hrt = hrt;
	}

}
