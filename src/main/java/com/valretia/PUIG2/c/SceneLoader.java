/*
 * Rebuilds a stage's actors from a text file in which each actor is one JSON template line
 * followed by a line holding its ID and parent PID. Before reading, load removes and disposes the
 * current top-level actors and resets the group index to the root under ID 0. Groups are indexed
 * by ID as they are read, so a parent must appear in the file before its children.
 */
package com.valretia.PUIG2.c;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.e.ActorSerializer;
import com.valretia.PUIG2.types.WidgetType;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SceneLoader {
	final Stage stage;
	final FileHandle file;
	/**
	 * Anchored to the line start, while the PID pattern below can match anywhere; for "ID: 7 PID:
	 * 3" actor 7 goes under group 3.
	 */
	final Pattern idPattern = Pattern.compile("^ID: (\\d+)");
	final Pattern pidPattern = Pattern.compile("PID: (\\d+)");
	final ArrayMap<Integer, Group> groupsById = new ArrayMap<>();

	public SceneLoader (Stage stage, FileHandle file) {
		this.stage = stage;
		this.file = file;
	}

	private void clearStage () {
		// Remove and dispose all current actors, then force garbage collection
		final SnapshotArray<Actor> actors = this.stage.getRoot().getChildren();
		// begin() and end() hold a snapshot, so remove() can change the children while this loop
		// still walks every original item.
		Actor[] items = actors.begin();
		for (int i = 0, n = actors.size; i < n; ++i) {
			final Actor item = items[i];
			WidgetType type = WidgetType.fromClass(item.getClass());
			assert type != null;
			assert WidgetType.NONE != type;
			item.remove();
			// Every top-level actor must be an EditableWidget, or this cast throws.
			EditableWidget actor = (EditableWidget)item;
			actor.dispose();
		}
		actors.end();
		System.gc();
		System.gc();
		System.gc();
		System.gc();
		System.gc();
	}

	private void addToGroup (final Actor actor, int actorId, int parentId) {
		assert actor != null;
		if(Group.class.isAssignableFrom(actor.getClass())) {
			groupsById.put(actorId, (Group)actor);
		}
		assert groupsById.containsKey(parentId);
		groupsById.get(parentId).addActor(actor);
	}

	public void load (boolean editMode) {
		// If the file is missing, load returns early and the stage keeps its current actors.
		if(!this.file.exists()) {
			return;
		}

		this.clearStage();
		this.groupsById.clear();
		// Makes PID 0 mean the stage root, so "ID: 4 PID: 0" puts actor 4 at the top level.
		this.groupsById.put(0, this.stage.getRoot());

		try (BufferedReader reader = new BufferedReader(this.file.reader())) {
			String template = reader.readLine();
			int actorId = -1;
			int nodeParentId;

			// Each actor is stored as a template line followed by an ID/PID line
			while(template != null) {
				final Actor actor = ActorSerializer.fromJson(template);

				if(!editMode) {
					((EditableWidget)actor).disableEditMode();
				}

				final String additionalData = reader.readLine();
				final Matcher idMatcher = idPattern.matcher(additionalData);
				final Matcher pidMatcher = pidPattern.matcher(additionalData);

				if (idMatcher.find()) {
					actorId = Integer.parseInt(idMatcher.group(1));
				} else {
					// If the line has no ID it gets 0; a Group read this way replaces the root
					// under key 0 for every later line.
					actorId = 0;
				}

				if (pidMatcher.find()) {
					nodeParentId = Integer.parseInt(pidMatcher.group(1));
				} else {
					// If the line has no PID it gets -1, which no entry in groupsById holds.
					nodeParentId = -1;
				}

				this.addToGroup(actor, actorId, nodeParentId);

				template = reader.readLine();
			}
		} catch (IOException e) {
			// A read error is printed and loading stops, keeping the actors already added.
			e.printStackTrace();
		}
	}
}
