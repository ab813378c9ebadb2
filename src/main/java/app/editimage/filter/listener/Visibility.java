/*
 * Declares two yes/no queries, one for visibility and one for enablement.
 */
package app.editimage.filter.listener;

public interface Visibility  {

    boolean isVisible();

    boolean isEnabled();

}
