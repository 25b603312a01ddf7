package com.valretia.osiki.app.users;

/**
 * Holds settings only: the setters store values, and ProfileManager is what applies them to the
 * game.
 */
public class Profile {

	/** Profile name */
	protected String name = null;

	/** Is this profile active? */
	protected boolean active = false;

	/** Sound volume */
	protected float soundVolume = 1f;

	/** Music volume */
	protected float musicVolume = 1f;

	/** Is this profile set to fullscreen? */
	protected boolean fullscreen = false;

	/** Where saved games are located */
	protected String savedWhere = "";

	/**
	 * ProfileManager creates profiles through getConstructor().newInstance(), so subclasses need a
	 * public no-argument constructor.
	 */
	public Profile () {
	}

	/**
	 * This base class keeps no records, so it returns the shared NONE instance and never null.
	 */
	public TimeRecord getBestColosseumTime (int returnLevel) {
		return TimeRecord.NONE;
	}

	public TimeRecord getBestTime (int level, int index) {
		return TimeRecord.NONE;
	}

	public float getMusicVolume () {
		return this.musicVolume;
	}

	public String getName () {
		return this.name;
	}

	public String getSavedWhere () {
		return this.savedWhere;
	}

	public float getSoundVolume () {
		return this.soundVolume;
	}

	public boolean isActive () {
		return this.active;
	}

	public boolean isFullscreen () {
		return this.fullscreen;
	}

	public void setActive (boolean active) {
		this.active = active;
	}

	public void setFullscreen (boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	/**
	 * Updates the user's profile to the new specified volume level, but does
	 * not make the changes effective.
	 */
	public void setMusicVolume (float musicVolume) {
		this.musicVolume = musicVolume;
	}

	public void setName (String value) {
		this.name = value;
	}

	public void setSavedWhere (String savedWhere) {
		this.savedWhere = savedWhere;
	}

	/**
	 * Updates the user's profile to the new specified volume level, but does
	 * not make the changes effective.
	 */
	public void setSoundVolume (float soundVolume) {
		this.soundVolume = soundVolume;
	}
}
