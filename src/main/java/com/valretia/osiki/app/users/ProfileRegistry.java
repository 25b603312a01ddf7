/*
 * Declares the operations for counting, finding, creating, removing, activating, loading and
 * saving user profiles; ProfileManager implements it.
 */
package com.valretia.osiki.app.users;

public interface ProfileRegistry {

	public int getProfileCount ();

	public int indexOf (String userName);

	public Profile getActiveProfile ();

	public Profile getProfile (int i);

	public ProfileResult createProfile (String profileName);

	public void applyActiveProfile ();

	public void removeProfile (String userName);

	public void saveAll ();

	public void loadProfiles ();

	public void activateProfile (String profileName);

	public void reset ();
}
