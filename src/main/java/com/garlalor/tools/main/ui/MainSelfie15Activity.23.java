package com.garlalor.tools.main.ui;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.hardware.SensorEventListener;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.effect.EffectListeners;
import app.state.AppState;
import app.vision.base.GlRenderCommand;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.indicator.IndicatorScroller;
import com.garlalor.tools.main.indicator.IndicatorView;
import java.util.ArrayList;

public class MainSelfie15Activity extends AppCompatActivity implements GlRenderCommand.StickerListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, EffectListeners.EffectSelectionListener, MaxAdListener {
  public IndicatorView indicatorView;
  public IndicatorScroller indicatorScroller;
  public boolean busy;
  public FrameLayout containerLayout;
  public StickerTabAdapter stickerTabAdapter;
  public RecyclerView stickerTabList;
  public RecyclerView effectList;
  public ImageView previewImageView;
  public OnlineFrameEffectAdapter frameEffectAdapter;
  public ImageButton actionButton;
  public ObjectAnimator animator;
  public ImageButton toolButton;
  public ImageButton flashButton2;
  public MarqueeTextView marqueeTextView;
  public ImageButton moreButton;
  public boolean indicatorPending;
  public FrameLayout overlayLayout;
  public GLRender glRender;
  public LinearLayout bottomBar4;
  public String flashMode = "flash_off";
  public boolean busyFlag = false;
  public boolean busy2 = false;
  public ArrayList<String> tabNames = new ArrayList<>();
  public ArrayList<String> itemNames = new ArrayList<>();
  public boolean firstStart = true;

  /**
   * Turns raw touches on the indicator area into tab changes: one step per horizontal swipe, or a
   * jump to a tapped tab.
   */
  public class GestureHandler implements GestureDetector.OnGestureListener {
    public boolean scrollConsumed = false;

    @Override
    public boolean onDown(MotionEvent e) {
      // A new gesture re-arms onScroll so the next swipe can move the indicator again.
      scrollConsumed = false;
      if (   moreButton.isSelected())
        resetMoreButton();
      hideTipLayout();
      // Must return true, or GestureDetector delivers no scroll or tap for this gesture.
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Only one tab step per gesture. Later scroll callbacks of the same drag are ignored until
      // onDown resets the flag.
      if (scrollConsumed) {
        return false;
      }

      indicatorView.getIndicatorScroller().setIsClickEnable(false);
      long currentTime = System.currentTimeMillis();
      // Swipe angle from the horizontal in degrees. For example dx 60 and dy 30 give atan(0.5) ≈
      // 26.6°, which passes the 40° limit. A purely vertical drag (dx 0) gives 90°, and a zero
      // move gives NaN; both fail the check.
      double angle = Math.atan(Math.abs(e2.getY() - e1.getY()) / Math.abs(e2.getX() - e1.getX())) * 180 / Math.PI;
      float dx = e2.getX() - e1.getX();

      // A mostly horizontal swipe moves the indicator to the neighbouring tab
      if (dx >= 30.0F && angle <= 40.0 && (!busyFlag) && (!busy)) {
        // Set before the timing check, so a swipe under 200 ms after the last move ends the
        // gesture without moving.
        scrollConsumed = true;
        // Between 200 and 1000 ms since the last move, the step is made without animation (false)
        // and marked pending. After more than 1000 ms it is animated (true).
        if (currentTime - AppState.lastTime >= 200 && currentTime - AppState.lastTime <= 1000) {
          if (AppState.mode > 0 && !busy2) {
            indicatorPending = true;
            resetCameraUi(MainSelfie15Activity.this);
            indicatorView.moveToPrevious(false);
          }
          AppState.lastTime = System.currentTimeMillis();
          return true;
        } else if (currentTime - AppState.lastTime > 1000) {
          if (AppState.mode > 0 && !busy2) {
            indicatorPending = false;
            resetCameraUi(MainSelfie15Activity.this);
            indicatorView.moveToPrevious(true);
          }
          AppState.lastTime = System.currentTimeMillis();
          return true;
        }
      }

      // A leftward swipe goes to the next mode, bounded by mode < 5. Timing rules are the same as
      // for the rightward swipe.
      if (dx <= -30.0F && angle <= 40.0 && (!busyFlag) && (!busy)) {
        scrollConsumed = true;
        if (currentTime - AppState.lastTime >= 200 && currentTime - AppState.lastTime <= 1000) {
          if (AppState.mode < 5 && !busy2) {
            indicatorPending = true;
            resetCameraUi(MainSelfie15Activity.this);
            indicatorView.moveToNext(false);
          }
          AppState.lastTime = System.currentTimeMillis();
        } else if (currentTime - AppState.lastTime > 1000) {
          if (AppState.mode < 5 && !busy2) {
            indicatorPending = false;
            resetCameraUi(MainSelfie15Activity.this);
            indicatorView.moveToNext(true);
          }
          AppState.lastTime = System.currentTimeMillis();
        }
      }

      return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // Returning false leaves fling handling to other listeners.
      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) { /* ignore */ }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      indicatorView.getIndicatorScroller().setIsClickEnable(false);
      // Tap coordinates are tested directly against the children's bounds, so they must be in
      // indicatorScroller's own coordinate space.
      int eventX = Math.round(e.getX());
      int eventY = Math.round(e.getY());
      // Falls back to 3 when no child contains the tap
      int currentIndex = 3;

      // Determine tapped indicator index
      for (int i = 0; i < indicatorScroller.getChildCount(); i++) {
        View child = indicatorScroller.getChildAt(i);
        int left = child.getLeft();
        int top = child.getTop();
        int right = child.getRight();
        int bottom = child.getBottom();

        // The first child whose bounds contain the tap wins.
        if (new Rect(left, top, right, bottom).contains(eventX, eventY)) {
          currentIndex = i;
          break;
        }
      }
      // Child 3 is the slot of the current mode, so the target is mode + (child − 3). For example,
      // mode 1 with child 5 selects index 3. Taps mapping outside 0..5, and the fallback 3, select
      // nothing.
      int mode = AppState.mode;
      if (mode == 0) {
        if (currentIndex == 4) {
          indicatorView.selectIndex(1);
        } else if (currentIndex == 5) {
          try{
            // Leaving mode 0 shows the flash button as off, with a white tint (-1 is 0xFFFFFFFF).
            if (    mode == 0 && glRender.flashEnabled) {
              flashButton2.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_flash_off);
              flashButton2.setColorFilter(-1);
            }
          }catch (Exception ex){

          }
          indicatorView.selectIndex(2);
        } else if (currentIndex == 6) {
          try{
            if (    mode == 0 && glRender.flashEnabled) {
              flashButton2.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_flash_off);
              flashButton2.setColorFilter(-1);
            }
          }catch (Exception ex){

          }
          indicatorView.selectIndex(3);
        }
      } else if (mode == 1) {
        if (currentIndex == 2) {
          indicatorView.selectIndex(0);
        } else if (currentIndex == 4) {
          indicatorView.selectIndex(2);
        } else if (currentIndex == 5) {
          indicatorView.selectIndex(3);
        } else if (currentIndex == 6) {
          indicatorView.selectIndex(4);
        }
      } else if (mode == 2) {
        if (currentIndex == 1) {
          indicatorView.selectIndex(0);
        } else if (currentIndex == 2) {
          indicatorView.selectIndex(1);
        } else if (currentIndex == 4) {
          indicatorView.selectIndex(3);
        } else if (currentIndex == 5) {
          indicatorView.selectIndex(4);
        } else if (currentIndex == 6) {
          indicatorView.selectIndex(5);
        }
      } else if (mode == 3) {
        if (currentIndex == 0) {
          indicatorView.selectIndex(0);
        } else if (currentIndex == 1) {
          indicatorView.selectIndex(1);
        } else if (currentIndex == 2) {
          indicatorView.selectIndex(2);
        } else if (currentIndex == 4) {
          indicatorView.selectIndex(4);
        } else if (currentIndex == 5) {
          indicatorView.selectIndex(5);
        }
      } else if (mode == 4 && (!busyFlag) && (!busy)) {
        if (currentIndex == 0) {
          indicatorView.selectIndex(1);
        } else if (currentIndex == 1) {
          indicatorView.selectIndex(2);
        } else if (currentIndex == 2) {
          indicatorView.selectIndex(3);
        } else if (currentIndex == 4) {
          indicatorView.selectIndex(5);
        }
      } else if (mode == 5 && (!busyFlag) && (!busy)) {
        if (currentIndex == 0) {
          indicatorView.selectIndex(2);
        } else if (currentIndex == 1) {
          indicatorView.selectIndex(3);
        } else if (currentIndex == 2) {
          indicatorView.selectIndex(4);
        }
      }
      return true;
    }

    @Override
    public void onShowPress(MotionEvent e) { /* ignore */ }

  }
}
