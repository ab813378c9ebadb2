/*
 * Interface that declares no members, so implementers provide nothing.
 */
package app.util.device;

public interface DeviceListener
{

}
