/*
 * Drives the guide flow (welcome pages, entry list and paragraph reader) under Robolectric against
 * configs that AppDriver serves. Each test first calls load so that the splash fills the model
 * lists, then builds screens and checks their texts, which buttons are visible and which screen
 * each tap starts. The config helper numbers everything from 1: welcome step i shows "Step i" and
 * "About i", and list entry i shows "Entry i" with pages "Entry i page p". Every expected string
 * below follows from that.
 */
package com.elnorix.poktup.Activities;

import static com.elnorix.poktup.AppDriver.config;
import static com.elnorix.poktup.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnorix.poktup.AppDriver;
import com.elnorix.poktup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /** Loads the given numbers of welcome steps and paragraphs per entry, and opens home. */
    private static ActivityMain load(int welcomeSteps, int... paragraphs) throws Exception {
        // The server stops when the try block ends. The loaded content outlives it, because the
        // later screens in each test are built only after this returns.
        try (AppDriver ignored = AppDriver.serving(config("none", "off", welcomeSteps, paragraphs).toString())) {
            // follow asserts that the splash started ActivityMain and builds home from that same
            // intent.
            return follow(AppDriver.launch(), ActivityMain.class);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Taps the button, asserts that the current screen finishes rather than staying underneath,
     * and returns the screen it started, checked to be of class next.
     */
    private static <T extends Activity> T click(Activity screen, int id, Class<T> next) {
        screen.findViewById(id).performClick();
        assertTrue(screen.isFinishing());
        return follow(screen, next);
    }

    @Test
    public void welcomePagesStepThroughToTheList() throws Exception {
        // Four steps give every welcome page its own step. One entry with one paragraph is enough,
        // because the list is only reached here, not read.
        ActivityMain home = load(4, 1);
        home.findViewById(R.id.button_start).performClick();
        ActivityWelcome_1 page1 = follow(home, ActivityWelcome_1.class);
        assertEquals("Step 1", text(page1, R.id.title_1));
        assertEquals("About 1", text(page1, R.id.description_1));
        ActivityWelcome_2 page2 = click(page1, R.id.button_next_1, ActivityWelcome_2.class);
        assertEquals("Step 2", text(page2, R.id.title_2));
        ActivityWelcome_3 page3 = click(page2, R.id.button_next_2, ActivityWelcome_3.class);
        assertEquals("About 3", text(page3, R.id.description_3));
        ActivityWelcome_4 page4 = click(page3, R.id.button_next_3, ActivityWelcome_4.class);
        assertEquals("Step 4", text(page4, R.id.title_4));
        click(page4, R.id.button_play, ActivityList.class);

        // The way back starts from a freshly built fourth page, since the forward walk already
        // left page four for the list. Each previous button must finish its page and start the one
        // before it, and page one's back button returns home.
        page3 = click(Robolectric.buildActivity(ActivityWelcome_4.class).setup().get(), R.id.button_previous_4, ActivityWelcome_3.class);
        page2 = click(page3, R.id.button_previous_3, ActivityWelcome_2.class);
        page1 = click(page2, R.id.button_previous_2, ActivityWelcome_1.class);
        click(page1, R.id.button_back_1, ActivityMain.class);
    }

    @Test
    public void welcomePagesWithoutAStepShowPlaceholders() throws Exception {
        // With only two steps, page 2 still shows its own step, while pages 3 and 4 have none and
        // must show the placeholder texts.
        load(2, 1);
        Activity[] pages = {
                Robolectric.buildActivity(ActivityWelcome_2.class).setup().get(),
                Robolectric.buildActivity(ActivityWelcome_3.class).setup().get(),
                Robolectric.buildActivity(ActivityWelcome_4.class).setup().get()};
        assertEquals("Step 2", text(pages[0], R.id.title_2));
        assertEquals("is no title", text(pages[1], R.id.title_3));
        assertEquals("is no description", text(pages[1], R.id.description_3));
        assertEquals("is no title", text(pages[2], R.id.title_4));
        assertEquals("is no description", text(pages[2], R.id.description_4));
    }

    @Test
    public void listShowsEntriesAndOpensTheTappedOne() throws Exception {
        // Three entries with 1, 2 and 3 paragraphs. These asserts take the RecyclerView's child i
        // to be the row at adapter position i.
        load(4, 1, 2, 3);
        ActivityList list = Robolectric.buildActivity(ActivityList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Entry 2", ((TextView) rows.getChildAt(1).findViewById(R.id.items_title)).getText().toString());
        // Tapping the third row must pass position 2 as EXTRA_POSITION. Unlike the welcome pages,
        // the list stays open under the reader.
        rows.getChildAt(2).findViewById(R.id.items).performClick();
        ActivityPreviewList reader = follow(list, ActivityPreviewList.class);
        assertEquals(2, reader.getIntent().getIntExtra(ActivityPreviewList.EXTRA_POSITION, -1));
        assertTrue(!list.isFinishing());
        click(list, R.id.back, ActivityMain.class);
    }

    @Test
    public void readerTurnsPagesAndHidesButtonsAtTheEnds() throws Exception {
        // Entry 3 has three paragraphs, so the reader's counter starts at 1/3.
        load(4, 1, 2, 3);
        ActivityList list = Robolectric.buildActivity(ActivityList.class).setup().get();
        ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(2).findViewById(R.id.items).performClick();
        ActivityPreviewList reader = follow(list, ActivityPreviewList.class);
        View next = reader.findViewById(R.id.button_next), previous = reader.findViewById(R.id.button_previous);
        assertEquals("1/3", text(reader, R.id.counter));
        // The pager view's first child is a RecyclerView, and that child's first child is the page
        // on screen.
        View page = ((RecyclerView) ((ViewGroup) reader.findViewById(R.id.viewpager)).getChildAt(0)).getChildAt(0);
        assertEquals("Entry 3", ((TextView) page.findViewById(R.id.pager_title)).getText().toString());
        assertEquals("Entry 3 page 1", ((TextView) page.findViewById(R.id.pager_description)).getText().toString());
        // Previous is INVISIBLE rather than GONE on the first page. Tapping next twice goes 1/3 to
        // 2/3 to 3/3, where next hides, and previous returns to 2/3.
        assertEquals(View.INVISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        assertEquals("2/3", text(reader, R.id.counter));
        assertEquals(View.VISIBLE, previous.getVisibility());
        next.performClick();
        assertEquals("3/3", text(reader, R.id.counter));
        assertEquals(View.INVISIBLE, next.getVisibility());
        previous.performClick();
        assertEquals("2/3", text(reader, R.id.counter));

        // The reader's back button only finishes it, so no next screen is followed.
        reader.findViewById(R.id.back).performClick();
        assertTrue(reader.isFinishing());
    }
}
