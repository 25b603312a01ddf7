package com.valretia.osiki.b;

public class FloatUtils {

	/**
	 * Only NaN is replaced; infinities pass through to clamp.
	 */
	public static float nanToDefault (float n, float defaultValue) {

		return Float.isNaN(n) ? defaultValue : n;
	}

	/**
	 * Ensures the specified float {@code n} fits within the range from {@code min} to {@code max}.
	 * 
	 * @param n the float to clamp within the range
	 * @param min the lower bound of the range
	 * @param max the upper bound of the range
	 * @return {@code n} if {@code n} lies between {@code min} and {@code max};
	 *         {@code min} if {@code min} > {@code n};
	 *         {@code max} if {@code max} < {@code n}
	 */
	public static float clamp (float n, float min, float max) {

		// NaN fails both comparisons and is returned unchanged, so callers pass it through
		// nanToDefault first.
		if (n < min) return min;
		if (n > max) return max;
		return n;
	}
}
