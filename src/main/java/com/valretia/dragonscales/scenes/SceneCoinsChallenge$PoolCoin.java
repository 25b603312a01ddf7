/*
 * A libGDX Pool of coins that routes the base obtain, free and newObject through its own methods.
 * Every coin handed out carries the owner's collect callback, and every coin returned is hidden.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.utils.Pool;

class SceneCoinsChallenge$PoolCoin extends Pool<SceneCoinsChallenge$Coin>
{
	final SceneCoinsChallenge owner;
	
	SceneCoinsChallenge$PoolCoin(SceneCoinsChallenge owner)
	{
		this.owner = owner;
	}

	protected SceneCoinsChallenge$Coin createCoin()
	{
		return new SceneCoinsChallenge$Coin(owner);
	}

	public void releaseCoin(SceneCoinsChallenge$Coin coin)
	{
		super.free(coin);
		coin.hide();
	}

	public SceneCoinsChallenge$Coin obtainCoin()
	{
		SceneCoinsChallenge$Coin result = (SceneCoinsChallenge$Coin)super.obtain();
		result.setCollectListener(owner.getCallback());

		return result;
	}

	public void free(SceneCoinsChallenge$Coin coin)
	{
		releaseCoin(coin);
	}

	protected SceneCoinsChallenge$Coin newObject()
	{
		return createCoin();
	}

	public SceneCoinsChallenge$Coin obtain()
	{
		return obtainCoin();
	}
}
