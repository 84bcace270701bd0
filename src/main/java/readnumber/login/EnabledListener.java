/*
 * Callback told whether a control, such as pull-to-refresh, should be enabled.
 */
package readnumber.login;

public interface EnabledListener
{

    public abstract void onEnabledChanged(boolean enabled);
}
