/*
 * Mutable level counter starting at 0 plus a ready flag, both public.
 */
package app.texture;

public class RenderState {

    public int level = 0;
    public boolean ready = false;
}
