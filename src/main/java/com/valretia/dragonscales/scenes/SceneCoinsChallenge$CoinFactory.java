/*
 * Keeps coins in flight between a minimum and a maximum while active, drawing them from the
 * owner's pool. Each frame it advances every shown coin and returns hidden or off-screen ones to
 * the pool. start and stop only gate spawning, so coins already launched keep moving after stop.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.utils.Array;
import java.util.Iterator;

public class SceneCoinsChallenge$CoinFactory {
	boolean active = false;
	final int minCoins;
	final int maxCoins;
	/**
	 * Minimum milliseconds between timed spawns, filled from the coinTtl argument.
	 */
	final float spawnIntervalMs;
	long startTime;
	final Array<SceneCoinsChallenge$Coin> coins = new Array();
	long lastSpawnTime = 0L;
	final Array<SceneCoinsChallenge$Coin> finished = new Array();
	final SceneCoinsChallenge owner;
	
	public SceneCoinsChallenge$CoinFactory(final SceneCoinsChallenge owner,
			final int minCoins, final int maxCoins, final float coinTtl) {
		this.owner = owner;

		this.minCoins = minCoins;
		this.maxCoins = maxCoins;
		spawnIntervalMs = coinTtl;
	}
	
	private void removeCoin(SceneCoinsChallenge$Coin c)
	{
		coins.removeValue(c, true);
		owner.coinPool.releaseCoin(c);
	}

	private boolean isSpawnDue()
	{
		return (System.currentTimeMillis() - lastSpawnTime > spawnIntervalMs);
	}

	private void spawnCoin()
	{
		SceneCoinsChallenge$Coin c = (SceneCoinsChallenge$Coin)owner.coinPool.obtainCoin();
		coins.add(c);

		lastSpawnTime = System.currentTimeMillis();

		c.spawnRandom();
	}

	public void spawnCoins()
	{
		// With 0 coins and a minimum of 2, the top-up spawns two. Each spawn stamps lastSpawnTime,
		// so the interval check fails in that same call.
		if ((active) && (coins.size < maxCoins))
		{
			if (coins.size < minCoins) {
				for (int i = coins.size; i < minCoins; i++) {
					spawnCoin();
				}
			}
			if (isSpawnDue()) {
				spawnCoin();
			}
		}
	}

	public void stop()
	{
		active = false;
	}

	public void start()
	{
		active = true;
		startTime = System.currentTimeMillis();
	}

	public void update()
	{
		spawnCoins();

		finished.clear();

		Iterator<SceneCoinsChallenge$Coin> iterator = coins.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			SceneCoinsChallenge$Coin c = (SceneCoinsChallenge$Coin) iterator.next();

			// Collected coins are hidden, so they land here with off-screen ones. Removal waits
			// until after the loop so coins is not changed while it is iterated.
			if ((c.isShown()) && (!c.isOffScreen())) {
				c.update();
			} else {
				finished.add(c);
			}
		} while (true);

		iterator = finished.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			SceneCoinsChallenge$Coin c = (SceneCoinsChallenge$Coin) iterator.next();

			removeCoin(c);
		} while (true);

		finished.clear();
	}
}
