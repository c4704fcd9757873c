/*
 * Two Robolectric tests. One registers a data observer on a MultiTypeAdapter and records the range
 * that appendItems announces. The other builds a CubeViewBinder with an anonymous host, creates a
 * holder through it and checks that bindView reaches the holder's presenter with both the card and
 * the host key.
 */
package com.cmcm.cmgame.cube.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.list.adapter.MultiTypeAdapter;
import com.cmcm.cmgame.cube.list.binder.CubeViewBinder;
import com.cmcm.cmgame.cube.presenter.CubeLayoutPresenter;
import com.cmcm.cmgame.cubeview.CubeHost;
import com.cmcm.cmgame.cubeview.CubeItem;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The mini-game cube list: its adapter's paging and the binder that hands a card its host and data. */
@RunWith(RobolectricTestRunner.class)
public class CubeListTest {

    /**
     * Keeps the last CubeLayoutInfo passed to bindData instead of drawing it, so the test can
     * check that it is the same object.
     */
    static class Presenter extends CubeLayoutPresenter<CubeItem> {
        CubeLayoutInfo data;

        Presenter() {
            super(null);
        }

        @Override
        public void bindData(CubeLayoutInfo data, int position) {
            this.data = data;
        }
    }

    /**
     * createPresenter returns a new Presenter, and the test reads it back through the base class's
     * presenter field.
     */
    static class Holder extends BaseCubeViewHolder<Presenter> {
        Holder(View itemView) {
            super(itemView);
        }

        @Override
        public Presenter createPresenter() {
            return new Presenter();
        }
    }

    @Test
    public void aPageAppendedToTheListIsInsertedAfterTheItemsShown() {
        MultiTypeAdapter<String> adapter = new MultiTypeAdapter<>(Arrays.asList("a"));
        // An array lets the anonymous observer write the values; -1 marks that onItemRangeInserted
        // was never called.
        int[] inserted = {-1, -1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        // One item is shown and two are appended, so the insert must start at position 1 with a
        // count of 2. A full notifyDataSetChanged would not call onItemRangeInserted and would
        // leave both values at -1.
        adapter.appendItems(Arrays.asList("b", "c"));
        assertEquals(1, inserted[0]);
        assertEquals(2, inserted[1]);
    }

    @Test
    public void aCubeCardGetsItsHostAndData() {
        CubeHost host = new CubeHost() {
            @Override
            public String getKey() {
                return "tab-1";
            }
        };
        CubeViewBinder<Holder> binder = new CubeViewBinder<Holder>(host) {
            @Override
            public int getLayoutId() {
                // Layout id 0 is never inflated, because the test makes the item View itself.
                return 0;
            }

            @Override
            public Holder createViewHolder(View itemView) {
                return new Holder(itemView);
            }
        };
        // createViewHolder is called directly with a bare View, skipping inflation.
        Holder holder = binder.createViewHolder(new View(RuntimeEnvironment.getApplication()));
        CubeLayoutInfo card = new CubeLayoutInfo();
        binder.bindView(holder, card, 0);
        // assertSame checks that it is the same object, not just an equal one.
        assertSame(card, holder.presenter.data);
        // The presenter can only answer "tab-1" if the binder passed on the host given to its
        // constructor.
        assertEquals("tab-1", holder.presenter.getKey());
    }
}
