// Stand-in for ScrollingPagerIndicator (ru.tinkoff.scrollingpagerindicator), which the registry
// does not serve: a row of dots, one per page of the attached pager or list, the current one
// drawn full and the others faded.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ScrollingPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private int count;
    private int current;

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = 6 * getResources().getDisplayMetrics().density;
        paint.setColor(0xFF808080);
    }

    /** Follows the pages of the pager: one dot per page of its adapter, the selected page full. */
    public void attachToPager(@NonNull ViewPager pager) {
        show(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount(), pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount(), position);
            }
        });
    }

    /** Follows the items of the list: one dot per item, the first visible item full. */
    public void attachToRecyclerView(@NonNull RecyclerView list) {
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                int first = view.getLayoutManager() instanceof LinearLayoutManager
                        ? ((LinearLayoutManager) view.getLayoutManager()).findFirstCompletelyVisibleItemPosition() : 0;
                show(view.getAdapter() == null ? 0 : view.getAdapter().getItemCount(), first < 0 ? current : first);
            }
        };
        list.addOnScrollListener(listener);
        listener.onScrolled(list, 0, 0);
    }

    private void show(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (dotSize * Math.max(0, 2 * count - 1)), widthMeasureSpec),
                resolveSize((int) dotSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        float radius = dotSize / 2;
        for (int i = 0; i < count; i++) {
            paint.setAlpha(i == current ? 255 : 90);
            canvas.drawCircle(radius + i * 2 * dotSize, radius, radius, paint);
        }
    }
}
