/*
 * Keeps the in-memory list of user profiles, reads it from and writes it to a JSON file under the
 * hub's save directory, and pushes the chosen profile's volume and fullscreen settings into the
 * GameHub. Callers normally run loadProfiles first, which replaces the list and picks the first
 * profile flagged active. createProfile, activateProfile and removeProfile then edit the list and
 * the active reference, and saveAll writes the whole list back. The active profile is held both as
 * the activeProfile reference and as each profile's active flag, and activateProfile keeps the two
 * in step. File and reflection errors are logged or returned as a ProfileResult, not thrown.
 */
package com.valretia.osiki.app.users;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.IKIApplicationListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public class ProfileManager implements ProfileRegistry {

	/**
	 * Hub whose audio, fullscreen and save-location settings this manager reads and changes; it is
	 * taken from the application in the constructor.
	 */
	protected GameHub settings;

	private String filePath;

	private Array<Profile> profiles;

	private Profile activeProfile;

	private Json json;

	/**
	 * Concrete profile type: createProfile builds it through its public no-argument constructor
	 * and the JSON code uses it as the element type, so it must be Profile or a subclass.
	 */
	private final Class<?> profileClass;

	public ProfileManager (IKIApplicationListener app, Class<?> profileType) {

		this.settings = null;
		this.filePath = null;
		this.profiles = new Array<Profile>();
		this.activeProfile = null;
		this.json = new Json();
		this.profileClass = profileType;

		this.settings = app.gameHub;
		// Directory and file name are joined with no separator, so the directory string needs its
		// own trailing one.
		this.filePath = settings.getSaveDirectory() + settings.saveFileName;

		Gdx.app.log("USER-PROFILES", "User file expected at " + this.filePath);

	}

	/**
	 * @param profileToApply The profile whose settings must be applied
	 */
	private void applyProfileSettings (Profile profileToApply) {

		// set volume levels
		if (profileToApply != null) {
			// Values are copied straight into the hub; a null profile leaves every setting
			// unchanged.
			settings.setMusicVolume(profileToApply.getMusicVolume());
			settings.setSoundVolume(profileToApply.getSoundVolume());
			if (profileToApply.isFullscreen()) {
				settings.enterFullscreen();
			} else {
				settings.exitFullscreen();
			}
		}
	}

	/** Finds an active profile in the collection and marks it as active */
	private void selectActiveProfile () {

		// Keeps the first profile flagged active and clears the flag on any later ones, so loaded
		// data with several active entries ends up with one; if none is flagged, activeProfile
		// keeps its previous value.
		int actProf = -1;
		for (int i = 0; i < this.getProfileCount(); i++) {
			if (this.profiles.get(i).isActive()) {
				// Is this the first active profile we've found?
				if (actProf > -1) {
					// If there are two or more active profiles, deactivate this
					// one
					this.profiles.get(i).setActive(false);
				} else {
					actProf = i;
				}
			}
		}

		if (actProf != -1) {
			this.activeProfile = this.profiles.get(actProf);
		}
	}

	@Override
	public int getProfileCount () {
		return this.profiles.size;
	}

	@Override
	public int indexOf (String userName) {
		int index = -1;
		for (int i = 0; i < this.getProfileCount(); i++) {
			String profileName = this.profiles.get(i).getName();
			// Names compare case-insensitively, so "Ana" and "ANA" count as the same user, and the
			// first match wins.
			if (profileName.toLowerCase().equals(userName.toLowerCase())) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public Profile getActiveProfile () {
		return this.activeProfile;
	}

	@Override
	public Profile getProfile (int index) {
		if (index < 0 || index >= this.getProfileCount())
			return null;
		return this.profiles.get(index);
	}

	public TimeRecord findBestColosseumTime (int level) {
		int index = -1;
		TimeRecord bestTime = null;
		// Picks the lowest value among non-null records, and ties keep the earlier profile: for
		// values 50, 30, 30 the index moves to 1 and stays there. With no records the result is
		// null.
		for (int i = 0; i < this.getProfileCount(); i++) {
			TimeRecord timeRec = this.profiles.get(i).getBestColosseumTime(level);
			if (timeRec != null) {
				if (-1 == index) {
					index = i;
				} else {
					// check if the new record is better than the current best
					bestTime = this.profiles.get(index).getBestColosseumTime(level);
					if (timeRec.value < bestTime.value) {
						index = i;
					}
				}
			}
		}
		return (index > -1) ? this.profiles.get(index).getBestColosseumTime(level) : null;
	}

	public TimeRecord findBestTime (int level, int ichnography) {
		int index = -1;
		TimeRecord bestTime = null;
		// Same lowest-value selection as findBestColosseumTime, keyed by level and the second
		// argument.
		for (int i = 0; i < this.getProfileCount(); i++) {
			TimeRecord timeRec = this.profiles.get(i).getBestTime(level, ichnography);
			if (timeRec != null) {
				if (-1 == index) {
					index = i;
				} else {
					// check if the new record is better than the current best
					bestTime = this.profiles.get(index).getBestTime(level, ichnography);
					if (timeRec.value < bestTime.value) {
						index = i;
					}
				}
			}
		}
		return (index > -1) ? this.profiles.get(index).getBestTime(level, ichnography) : null;
	}

	@Override
	public ProfileResult createProfile (String newProfileName) {
		int indx = this.indexOf(newProfileName);
		if (indx != -1) {
			return ProfileResult.DUPLICATED_USER;
		} else {
			// TRY CREATING THE NEW USER PROFILE
			Profile newProfile = null;
			try {
				newProfile = (Profile) profileClass.getConstructor().newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				return ProfileResult.INVALID_USER_CLASS;
			}
			newProfile.setName(newProfileName);
			// When the hub's registry reports an active profile, volumes are reset to full first,
			// so the new profile starts at 1; otherwise it inherits the hub's current volumes.
			if (settings.profiles.getActiveProfile() != null) {
				settings.sounds.setVolume(1f);
				settings.music.setVolume(1f);
			}
			newProfile.setSoundVolume(settings.sounds.getVolume());
			newProfile.setMusicVolume(settings.music.getVolume());
			newProfile.setFullscreen(Gdx.graphics.isFullscreen());

			// The new profile is only appended; it is neither activated nor saved here.
			this.addProfile(newProfile);
		}
		return ProfileResult.NONE;
	}

	@Override
	public void applyActiveProfile () {
		// With no active profile the game goes fullscreen by default.
		if (this.getActiveProfile() == null) {
			this.settings.enterFullscreen();
		} else {
			this.applyProfileSettings(this.getActiveProfile());
		}
	}

	public void addProfile (Profile newProfile) {
		this.profiles.add(newProfile);
	}

	@Override
	public void removeProfile (String profileName) {
		int indx = this.indexOf(profileName);
		if (indx != -1) {
			this.profiles.removeIndex(indx);
			// The following profile slides into the freed index and becomes active, even if the
			// removed one was not active; e.g. removing B from [A, B, C] activates C, while
			// removing the last entry leaves no active profile.
			if (indx < this.getProfileCount()) {
				// Set the current profile to the next in line
				activateProfile(this.profiles.get(indx).getName());
			} else {
				this.activeProfile = null;
			}
		}
	}

	@Override
	public void saveAll () {
		try {
			Gdx.app.log("USER PROFILES", "saveAll()");

			File file = new File(filePath);
			if (!file.exists()) {
				Gdx.app.log("USER PROFILES", "User file does not exist. We'll create the directory structure first.");
				// Parent directories are created first so that createNewFile has somewhere to put
				// the file.
				file.getParentFile().mkdirs();
				Gdx.app.log("USER PROFILES", "Now create the user file.");
				file.createNewFile();
			}
			if (!file.exists()) {
				Gdx.app.log("USER PROFILES", "CRITICAL!!!!!!!!!!!! NO USER FILE!!!!!!!!!!!!!");
			} else {
				Gdx.app.log("USER PROFILES", "Writing to disk");
				OutputStream outStream = new FileOutputStream(file);
				try {
					Writer writer = new OutputStreamWriter(outStream, Charset.forName("UTF-8"));
					// The whole list goes out as one JSON array, with profileClass telling the
					// serializer the element type.
					json.toJson(profiles, Array.class, profileClass, writer);
					writer.close();
				} finally {
					// The stream is closed even if serialization throws.
					outStream.close();
				}
			}
		} catch (Exception e) {
			// Failures are only logged, so callers cannot tell that the save did not happen.
			Gdx.app.log("USER PROFILES", "CRITICAL!!!!!!!!!!!! FAILED USER FILE CREATION!!");
			e.printStackTrace();
		}
	}

	@Override
	public void loadProfiles () {
		try {
			File file = new File(filePath);
			FileHandle h = new FileHandle(file);

			// A missing file leaves the current list untouched.
			if (file.exists()) {
				profiles = json.fromJson(Array.class, profileClass, h);
				// An empty result becomes an empty list, so later calls can rely on a non-null
				// list.
				if (profiles == null) {
					profiles = new Array<Profile>();
				}

				selectActiveProfile();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The user file was most probably damaged, or failed to
			// create.
			// We might be able to fix it by creating a new
			// user file.
			try {
				Gdx.app.log("USER PROFILES", "Failed read of users file. Create a new one.");
				// Recovery only makes sure a file exists at the path; the list is not rebuilt
				// here.
				File file = new File(filePath);
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (Exception e1) {
				Gdx.app.log("USER PROFILES", "CRITICAL!!!!!!!!!!!! FAILED USER FILE CREATION!!");
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void activateProfile (String profileName) {
		int index = indexOf(profileName);

		if (index != -1) {
			activeProfile = profiles.get(index);
			// Make sure all profiles are inactive except the one
			// we're trying to activate.
			for (int i = 0; i < this.getProfileCount(); i++) {
				// Every flag is cleared first, so only the chosen profile stays flagged active.
				this.profiles.get(i).setActive(false);
			}
			activeProfile.setActive(true);
			this.applyProfileSettings(activeProfile);
		} else {
			// An unknown name changes nothing apart from this log line.
			Gdx.app.log("USERS", "Failed activation of " + profileName);
		}
	}

	@Override
	public void reset () {
		// The list is cleared in place and the path dropped.
		this.filePath = null;
		this.profiles.clear();
		this.activeProfile = null;
	}
}
