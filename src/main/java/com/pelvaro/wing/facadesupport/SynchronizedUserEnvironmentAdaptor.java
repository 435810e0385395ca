package com.pelvaro.wing.facadesupport;

import com.pelvaro.wing.Component;
import com.pelvaro.wing.UserEnvironmentAdaptor;

import java.util.Collections;
import java.util.Map;

/**
 * The map getters, commitState and destroy all lock on this adaptor, so they are serialized with
 * each other; isCommitted does not lock.
 */
public class SynchronizedUserEnvironmentAdaptor implements UserEnvironmentAdaptor
{
    // Description of this adaptor implementation
    private static final String DESCRIPTION = "Example Synchronized UserEnvironmentAdaptor";

    // Reference to the wrapped user environment adaptor object
    private UserEnvironmentAdaptor wrapped = null;

    // Synchronized session cache
    private Map syncedSessionCache = null;

    // Synchronized user session state
    private Map syncedSessionState = null;

    // Synchronized client session state
    private Map syncedClientSessionState = null;

    // Synchronized user state
    private Map syncedUserState = null;

    // Synchronized device state
    private Map syncedDeviceState = null;

    /**
     * Synchronized user environment adaptor.  The state maps of the wrapped
     * adaptor are handed out as synchronized maps, and the state access,
     * commit and destroy methods are synchronized.
     *
     * @param wrapped
     * @throws java.lang.IllegalArgumentException If the adaptor is
     *  <code>null</code>.
     */
    public SynchronizedUserEnvironmentAdaptor( UserEnvironmentAdaptor wrapped )
    {
        // Rejecting null here keeps every delegating method below from failing later with a
        // NullPointerException.
        if( wrapped == null )
            throw new IllegalArgumentException(
                "Wrapped environment adaptor must be non-null");

        this.wrapped = wrapped;
    }

    /**
     * Component description
     */
    @Override
	public String getComponentDescription()
    {
        return DESCRIPTION;
    }

    /**
     * Component major version
     */
    @Override
	public int getComponentVersionMajor()
    {
        return 3;
    }

    /**
     * Component minor version
     */
    @Override
	public int getComponentVersionMinor()
    {
        return 3;
    }

    /**
     * Component revision
     */
    @Override
	public long getComponentRevision()
    {
        return 0;
    }

    /**
     * Component vendor
     */
    @Override
	public String getComponentVendor()
    {
        return "Example Systems Inc.";
    }

    /**
     * Component child component hierarchy
     */
    @Override
	public Component[] getChildComponents()
    {
        // The wrapped adaptor is the only child.
        return new Component[]{ this.wrapped };
    }

    //--------------------
    // UserEnvironmentAdaptor Methods
    //--------------------

    /**
     * Synchronized map
     */
    @Override
	public synchronized Map getSessionCache()
    {
        // Each map is wrapped once under the adaptor lock, so all callers share the same
        // synchronized view and later calls do not ask the wrapped adaptor again. Iterating the
        // view still requires holding its own lock.
        if( this.syncedSessionCache == null )
        {
            this.syncedSessionCache = Collections.synchronizedMap(
                this.wrapped.getSessionCache() );
        }

        return this.syncedSessionCache;
    }

    /**
     * Synchronized map
     */
    @Override
	public synchronized Map getSessionState()
    {
        if( this.syncedSessionState == null )
        {
            this.syncedSessionState = Collections.synchronizedMap(
                this.wrapped.getSessionState() );
        }

        return this.syncedSessionState;
    }

    /**
     * Synchronized map
     */
    @Override
	public synchronized Map getClientSessionState()
    {
        if( this.syncedClientSessionState == null )
        {
            this.syncedClientSessionState = Collections.synchronizedMap(
                this.wrapped.getClientSessionState() );
        }

        return this.syncedClientSessionState;
    }

    /**
     * Synchronized map
     */
    @Override
	public synchronized Map getUserState()
    {
        if( this.syncedUserState == null )
        {
            this.syncedUserState = Collections.synchronizedMap(
                this.wrapped.getUserState() );
        }

        return this.syncedUserState;
    }

    /**
     * Synchronized map
     */
    @Override
	public synchronized Map getDeviceState()
    {
        if( this.syncedDeviceState == null )
        {
            this.syncedDeviceState = Collections.synchronizedMap(
                this.wrapped.getDeviceState() );
        }

        return this.syncedDeviceState;
    }

    /**
     * Synchronized commit
     */
    @Override
	public synchronized void commitState()
    {
        // Reads and writes through the synchronized views lock the view, not this adaptor, so they
        // can still run during a commit.
        this.wrapped.commitState();
    }

    /**
     * Not synchronized
     */
    @Override
	public boolean isCommitted()
    {
        // Runs without the lock, so it can overlap commitState or destroy.
        return this.wrapped.isCommitted();
    }

    /**
     * Synchronized
     */
    @Override
	public synchronized void destroy()
    {
        // The cached synchronized views are not cleared here.
        this.wrapped.destroy();
    }

}
