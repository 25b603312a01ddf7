package com.valretia.dragonscales.boards.updates;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;

/**
 * Counts running updates per tag and defers callbacks until the count of their tag drops to zero
 */
public class UpdateTracker {

	private static ArrayMap<UpdateTag, Integer> counters = new ArrayMap<>();
	private static ArrayMap<UpdateTag, Array<com.valretia.osiki.extra.Callback>> pending = new ArrayMap<>();

	static {
		// Every tag is seeded here, so lookups for counters or pending lists never miss.
		for (UpdateTag tag : UpdateTag.values()) {
			counters.put(tag, 0);
			pending.put(tag, new Array<com.valretia.osiki.extra.Callback>());
		}
	}

	/**
	 * Clear all counts and all pending callbacks
	 */
	public static void reset() {
		for (UpdateTag tag : UpdateTag.values()) {
			counters.put(tag, 0);
			pending.get(tag).clear();
		}
	}

	/**
	 * Increase count of updates for the tag
	 */
	public static void increment(UpdateTag tag) {
		// Each increment needs a matching decrement, or callbacks for this tag stay deferred until
		// reset.
		counters.put(tag, counters.get(tag) + 1);
	}

	/**
	 * Run the callback or defer it
	 */
	public static void runOrDefer(com.valretia.osiki.extra.Callback cb, UpdateTag tag) {
		if (counters.get(tag) == 0) {
			cb.run(null);
		} else {
			assert pending.containsKey(tag);
			Array<com.valretia.osiki.extra.Callback> list = pending.get(tag);
			// Identity check: the same callback object is queued only once, however often it is
			// deferred.
			if (!list.contains(cb, true)) {
				list.add(cb);
			}
		}
	}

	/**
	 * Decrease the count of updates for the given tag. If that count reaches zero, run all pending callbacks.
	 */
	public static void decrement(UpdateTag tag) {
		// Clamped at zero, so an extra decrement cannot push the count negative.
		counters.put(tag, Math.max(counters.get(tag) - 1, 0));

		// Also flushes when the count was already zero.
		if (counters.get(tag) <= 0) {
			for (com.valretia.osiki.extra.Callback cb : pending.get(tag)) {
				cb.run(null);
			}
			pending.get(tag).clear();
		}
	}

	/**
	 * Defer the callback to be run when all updates for the tag are finished
	 */
	public static void defer(com.valretia.osiki.extra.Callback cb, UpdateTag tag) {
		// Always queues, even at count zero; the callback then waits for the next decrement or is
		// dropped by reset.
		assert pending.containsKey(tag);
		Array<com.valretia.osiki.extra.Callback> list = pending.get(tag);
		if (!list.contains(cb, true)) {
			list.add(cb);
		}
	}

}
