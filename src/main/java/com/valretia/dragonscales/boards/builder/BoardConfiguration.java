package com.valretia.dragonscales.boards.builder;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.valretia.dragonscales.boards.BoardLayout;
import com.valretia.dragonscales.boards.BoardTarget;
import com.valretia.dragonscales.boards.MinSize;
import com.valretia.dragonscales.boards.ScaleSet;
import com.valretia.dragonscales.boards.d.TriggerList;

public class BoardConfiguration {

	public PlayChainType playChainConfiguration;
	public BoardLayout shape;
	public BoardTarget target;
	public MinSize combination;
	public ScaleSet restriction;
	public ScaleSet initialScaleSet;
	public TriggerList triggers = new TriggerList();

	/**
	 * Parses a BoardConfiguration from JSON file.
	 * If file does not exist, it writes a default configuration to it.
	 * @return The parsed BoardConfiguration
	 */
	public static BoardConfiguration read(FileHandle file) {
		// A missing file is created holding a default configuration, so the next read parses that
		// file. In the default, every field except triggers is null.
		if (!file.exists()) {
			BoardConfiguration config = new BoardConfiguration();
			write(config, file);
			return config;
		}
		return json.fromJson(BoardConfiguration.class, file);
	}
	
	/**
	 * Writes a BoardConfiguration to JSON file.
	 */
	public static void write(BoardConfiguration config, FileHandle file) {
		json.toJson(config, file);
	}

	/**
	 * One shared instance serves both read and write.
	 */
	static Json json = new Json();

}
