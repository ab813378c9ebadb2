/*
 * A GLRender.RenderCallback implementation that keeps a final reference to its renderer.
 */
package com.garlalor.tools.main.glessential;

public class RenderBinding implements GLRender.RenderCallback {
    public final GLRender render;

    public RenderBinding(GLRender render) {
        this.render = render;
    }

}
