/*
 * Calls resolve on its Resolver, ignoring the data; BoardDynamics binds it to the board's
 * chain-found event.
 */
package com.valretia.dragonscales.boards.b;

import com.valretia.osiki.extra.Callback;

class ResolveCallback   implements Callback
{
	final Resolver target;
	ResolveCallback(Resolver target)
	{
		this.target = target;
	}
	
	@Override public void run(Object data)
	{
		target.resolve();
	}
}
