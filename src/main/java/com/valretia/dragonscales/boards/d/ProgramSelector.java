/*
 * Wraps a TriggerProgram so that a hex tile can point at the program it will run. forTrigger hands
 * back one of three shared selectors when the trigger's name resolves to a built-in goal program,
 * and otherwise builds a new selector that looks the program up by name. The three nested
 * subclasses add no behaviour; they only give the shared selectors distinct types.
 */
package com.valretia.dragonscales.boards.d;

public class ProgramSelector {

	public static final ProgramSelector DEFAULT = new DefaultSelector(TriggerProgram.DEFAULT);
	public static final ProgramSelector CAPTURE = new CaptureSelector(TriggerProgram.CAPTURE_GOAL);
	public static final ProgramSelector COVER = new CoverSelector(TriggerProgram.COVER_GOAL);

	protected final TriggerProgram program;

	/**
	 * Resolves the trigger's stored program name through the TriggerProgram name registry.
	 */
	private ProgramSelector(Trigger trigger) {
		program = TriggerProgram.findByName(trigger.program);
	}

	private ProgramSelector(TriggerProgram program) {
		this.program = program;
	}

	/**
	 * Returns the shared selector of a built-in goal program, else a new selector for the trigger's program
	 */
	public static ProgramSelector forTrigger(Trigger trigger) {
		// Compares by reference, which works because the registry holds the same static instances.
		// A trigger built from CAPTURE_GOAL stores "CAPTURE_GOAL", the lookup returns
		// CAPTURE_GOAL, and the shared CAPTURE selector comes back.
		return TriggerProgram.DEFAULT == TriggerProgram.findByName(trigger.program)
			? DEFAULT : TriggerProgram.CAPTURE_GOAL == TriggerProgram.findByName(trigger.program)
			? CAPTURE : TriggerProgram.COVER_GOAL == TriggerProgram.findByName(trigger.program)
			? COVER : new ProgramSelector(trigger);
	}

	public TriggerProgram getProgram() {
		return program;
	}

	static class DefaultSelector extends ProgramSelector {
		DefaultSelector(TriggerProgram program) {
			super(program);
		}
	}

	static class CaptureSelector extends ProgramSelector {
		CaptureSelector(TriggerProgram program) {
			super(program);
		}
	}

	static class CoverSelector extends ProgramSelector {
		CoverSelector(TriggerProgram program) {
			super(program);
		}
	}

}
