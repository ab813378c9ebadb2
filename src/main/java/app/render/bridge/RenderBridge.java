/*
 * Holds a GLRender and forwards render commands to it; sendCommand keeps the latest command in
 * state and queues it with event code 2 and no extra argument.
 */
package app.render.bridge;

import android.content.Context;

import app.vision.base.GlRenderCommand;
import app.vision.base.GlRenderState;

import com.garlalor.tools.main.glessential.GLRender;

public class RenderBridge
{
   public GLRender renderer;
    public GlRenderState state;
    
    
   public RenderEventHandler eventHandler;
    
   public RenderBridge(Context context,GLRender render )
   {
       this.renderer=render;
   }

   /**
    * Leaves renderer null, so sendCommand needs the other constructor or a later assignment.
    */
   public RenderBridge()
   {
   }

   public void setEventHandler(RenderEventHandler eventHandler)
   {
       this.eventHandler=eventHandler;
   }
    public void sendCommand(GlRenderCommand state)
    {
       this.state=state;
        renderer.queueEvent(2, state, null);
    }
   
}
