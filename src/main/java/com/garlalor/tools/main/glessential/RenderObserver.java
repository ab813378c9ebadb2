/*
 * A GLRender.RenderStateListener implementation holding a final reference to the renderer it
 * observes.
 */
package com.garlalor.tools.main.glessential;

public class RenderObserver implements GLRender.RenderStateListener {
    public final GLRender render;

    public RenderObserver(GLRender render) {
        this.render = render;
    }

}
