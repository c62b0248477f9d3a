/*
 * Base for game screens that updates the shared tween manager each frame and delays transitions by
 * half a second. beginPopState pops from postUpdateState. moveToNextState pushes or replaces from
 * postRenderState, after the frame has rendered.
 */
package com.welsanix.colotwino.application;

import com.welsanix.colotwino.assets.AssetManager;
import com.welsanix.colotwino.tween.TweenManager;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.application.BaseState;

public abstract class State extends BaseState
{
	private float nextStateIn;
	private boolean nextStateReplace;
	private TweenManager tweenManager;
	private float popStateIn;
	private boolean popState;
	private State nextState;
	
	public State(BaseApplication application)
	{
		super(application);
		tweenManager = getApplication().getTweenManager();
	}
	
	@Override
	public Application getApplication()
	{
		return (Application)super.getApplication();
	}

	public void beginPopState()
	{
		popState = true;
		popStateIn = 0.5f;
	}
	
	@Override
	public void preActivateState()
	{
		// Clearing this here stops a state that becomes active again from re-pushing the state it
		// moved to earlier.
		nextState = null;
		nextStateIn = 0;
	}

	public void moveToNextState(State nextState, boolean replace)
	{
		this.nextState = nextState;
		// With 0.016 s frames, this countdown reaches zero after about 32 frames.
		nextStateIn = 0.5f;
		nextStateReplace = replace;
	}
	
	@Override
	public void postUpdateState(float delta)
	{
		tweenManager.update(delta);
		if (nextState != null) nextStateIn -= delta;
		if (popState)
		{
			popStateIn -= delta;
			if (popStateIn <= 0)
			{
				popState();
			}
		}
	}
	
	@Override
	public void postRenderState(float delta)
	{
		if (nextState != null && nextStateIn <= 0)
		{
			if (nextStateReplace)
			{
				replaceState(nextState);
			}
			else
			{
				pushState(nextState);
			}
		}
	}
	
	public boolean isChangingState()
	{
		return popState || nextState != null;
	}
	
	public AssetManager getAssetManager()
	{
		return getApplication().getAssetManager();
	}
}
