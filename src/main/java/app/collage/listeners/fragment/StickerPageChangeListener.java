/*
 * Keeps the sticker pager, its per-page grid and the category strip in step. When a page is
 * selected, the page's second child is clicked and the single shared stickerAdapter is moved into
 * that page's RecyclerView. The category list then scrolls to and highlights the same index.
 */
package app.collage.listeners.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.telvivo.photolib.collage.fragment.StirckerFragment;

public class StickerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final StirckerFragment fragment;

    public StickerPageChangeListener(StirckerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.pageLayouts.get(position).getChildAt(1).performClick();
        // 每次切换 page 都更新 adapter
        RecyclerView recyclerView = (RecyclerView) fragment.pageLayouts.get(position).getChildAt(0);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(fragment.stickerAdapter);
        fragment.recyclerView.scrollToPosition(position);
        fragment.stickerTypeAdapter.selectCategory(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
