/*
 * Covers the ruby currency in Korean: buying a question's hint, the rewarded-ad offer when rubies
 * run short, the once-a-day free rubies, and buying the locked row of the answer list. The ruby
 * count is read both from DataMgr2 and from textView on the screen, so each test checks that the
 * store and the display agree after a change. The hint is opened by tapping imageView11, on the
 * question screen and on the answer screen alike.
 */
package jbk.app.DifficultQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class RubiesTest {

    /**
     * Returns the dialog shown last: the purchase popup while the hint is not bought, and the hint
     * popup after it is.
     */
    private static Dialog tapHint(Activity screen) {
        screen.findViewById(R.id.imageView11).performClick();
        Host.idle();
        return Host.latestPopup();
    }

    /**
     * The hint text must start with the given words, and button5 must close the popup.
     */
    private static void assertHintShown(Dialog hint, String start) {
        assertTrue(hint.isShowing());
        assertTrue(Host.text(hint.findViewById(R.id.textView5)).startsWith(start));
        Host.press(hint, R.id.button5);
        assertFalse(hint.isShowing());
    }

    @Test
    public void aHintCostsFiftyRubiesOnceAndThenOpensFree() {
        QuestionActivity question = Host.continueGame(Host.launch());
        DataMgr2 rubies = new DataMgr2(question);
        // A new player starts with 50 rubies, and the imageView13 icon shows while question 1's
        // hint is not yet bought.
        assertEquals("50", Host.text(question, R.id.textView));
        assertEquals(View.VISIBLE, question.findViewById(R.id.imageView13).getVisibility());

        Dialog buy = tapHint(question);
        // button2 of the purchase popup cancels: the popup closes, no rubies are spent and no
        // other dialog opens.
        Host.press(buy, R.id.button2);
        assertFalse(buy.isShowing());
        assertEquals(50, rubies.getGold());
        assertSame(buy, Host.latestPopup());

        // button1 buys the hint: 50 minus 50 leaves 0, the hint lock moves from 1 to 2, the icon
        // hides, and the hint popup opens.
        Host.press(tapHint(question), R.id.button1);
        assertEquals(0, rubies.getGold());
        assertEquals("0", Host.text(question, R.id.textView));
        assertEquals(2, rubies.getLockId());
        assertEquals(View.INVISIBLE, question.findViewById(R.id.imageView13).getVisibility());
        assertHintShown(Host.latestPopup(), "답만 보면");

        // With the lock past this question, a later tap opens the hint straight away and costs
        // nothing.
        assertHintShown(tapHint(question), "답만 보면");
        assertEquals(0, rubies.getGold());
    }

    @Test
    public void withTooFewRubiesTheHintOffersTheRewardedAd() {
        SelectActivity menu = Host.launch();
        // 20 rubies is less than the 50 a hint costs, so the tap shows an AlertDialog offering the
        // ad instead of the purchase popup.
        new DataMgr2(menu).resetGold(20);
        QuestionActivity question = Host.continueGame(menu);

        question.findViewById(R.id.imageView11).performClick();
        AlertDialog offer = Host.latestDialog();
        assertEquals("루비 부족", shadowOf(offer).getTitle().toString());
        // The negative button adds 50, taking 20 to 70 in the store and on screen, and no other
        // dialog follows.
        Host.press(offer, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(70, new DataMgr2(question).getGold());
        assertEquals("70", Host.text(question, R.id.textView));
        assertSame(offer, Host.latestPopup());
    }

    @Test
    public void freeRubiesComeOnceADayOnTheQuestionScreenAndTheList() {
        SelectActivity menu = Host.launch();
        QuestionActivity question = Host.continueGame(menu);
        // imageView2 offers the free rubies, and its negative button adds 50 to the starting 50;
        // the same offer on the answer list afterwards only shows the once-a-day toast and leaves
        // the count at 100.
        question.findViewById(R.id.imageView2).performClick();
        Host.press(Host.latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(100, new DataMgr2(question).getGold());
        assertEquals("100", Host.text(question, R.id.textView));

        DamListActivity list = Host.answerList(menu);
        list.findViewById(R.id.imageView2).performClick();
        Host.press(Host.latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("하루에 한번만 받을 수 있어요!", ShadowToast.getTextOfLatestToast());
        assertEquals(100, new DataMgr2(list).getGold());
    }

    @Test
    public void theLockedRowIsBoughtForAHundredRubiesOrOffersTheAd() {
        SelectActivity menu = Host.launch();
        // Progress 2 gives two rows, and row 1, the last one reached, is the locked one.
        new DataMgr(menu).setCurId(2);
        DamListActivity list = Host.answerList(menu);
        ListView rows = list.findViewById(R.id.listView1);

        shadowOf(rows).performItemClick(1);
        AlertDialog offer = Host.latestDialog();
        assertEquals("정답 확인", shadowOf(offer).getTitle().toString());
        // With 50 rubies the tap on the locked row shows the offer; its positive button adds 50,
        // taking the count to 100, and no other dialog follows.
        Host.press(offer, AlertDialog.BUTTON_POSITIVE);
        assertEquals("100", Host.text(list, R.id.textView));
        assertSame(offer, Host.latestPopup());

        // With 100 rubies the same tap shows the purchase popup; button1 spends all 100, moves
        // both the row lock and the hint lock to 3, and opens question 2's answer.
        shadowOf(rows).performItemClick(1);
        Host.press(Host.latestPopup(), R.id.button1);
        assertEquals(0, new DataMgr2(list).getGold());
        assertEquals("0", Host.text(list, R.id.textView));
        assertEquals(3, new DataMgr3(list).getLockId3());
        assertEquals(3, new DataMgr2(list).getLockId());
        assertEquals("문제 02", Host.text(Host.follow(list, DamActivity.class), R.id.textView1));
    }

    @Test
    public void theAnswerScreenOpensTheHintOfItsQuestion() {
        SelectActivity menu = Host.launch();
        new DataMgr(menu).setCurId(3);
        DamListActivity list = Host.answerList(menu);
        DamActivity answer = Host.openAnswer(list, 1);

        // On question 2's answer screen the hint opens at once, with no purchase popup, and the 50
        // rubies stay.
        assertHintShown(tapHint(answer), "가장 작은 정사각형");
        assertEquals(50, new DataMgr2(answer).getGold());
    }
}
