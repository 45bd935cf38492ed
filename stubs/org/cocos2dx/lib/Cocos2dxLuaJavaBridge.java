/*
 * Stand-in for the Cocos2d-x engine's Lua bridge (the engine is not rebuilt): keeps, in order,
 * each text the app hands to a Lua function, so that a run can print it and a test can read it.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

	/** One call from Java into Lua. */
	public static final class LuaCall {
		public final int luaFunctionId;
		public final String value;

		LuaCall(int luaFunctionId, String value) {
			this.luaFunctionId = luaFunctionId;
			this.value = value;
		}

		@Override
		public String toString() {
			return "lua(" + luaFunctionId + ") <- " + value;
		}
	}

	private static final List<LuaCall> calls = new ArrayList<>();

	public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
		// Only records and logs; the engine's native method runs the Lua function.
		calls.add(new LuaCall(luaFunctionId, value));
		Log.d("Cocos2dxLuaJavaBridge", luaFunctionId + " <- " + value);
		return 0;
	}

	/** The calls so far, in order. */
	public static synchronized List<LuaCall> calls() {
		return new ArrayList<>(calls);
	}

	/** Returns the calls so far and forgets them. */
	public static synchronized List<LuaCall> takeCalls() {
		List<LuaCall> taken = new ArrayList<>(calls);
		calls.clear();
		return taken;
	}
}
