/*
 * Runs on its own thread and copies the session ID from CommonBase into the given state.
 */
package app.infoc;

import app.async.ipc.CommonBase;

public class SessionIdUpdater implements Runnable
{
    public final InfocState state;

    public SessionIdUpdater(InfocState infocState)
    {
	state = infocState;
    }

    @Override
    public void run()
    {
	state.sessionId = CommonBase.getInstance().getSessionId();
    }
}
