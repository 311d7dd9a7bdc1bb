/*
 * Plays the question flow end to end: new game and continue from the menu, answering, the
 * all-clear dialog, the answer list with its locked row, the answer screen, sharing, and the
 * question table chosen by language. Progress is written straight into the stores before a screen
 * opens, so each screen is checked against a known state. DataMgr holds the current question,
 * DataMgr2 the hint lock and DataMgr3 the row lock. Tests with the ko qualifier run on the Korean
 * table of four questions, where the share button shows; the others run on the English table of
 * three.
 */
package jbk.app.DifficultQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    /**
     * Types into the answer field and taps the check button, then runs the main looper so that the
     * toast or dialog the check raises exists before the caller asserts.
     */
    private static void answer(QuestionActivity question, String answer) {
        ((EditText) question.findViewById(R.id.editText1)).setText(answer);
        question.findViewById(R.id.button3).performClick();
        Host.idle();
    }

    @Test
    public void newGameResetsProgressAndLockAndOpensQuestionOne() {
        SelectActivity menu = Host.launch();
        // Progress 3 and hint lock 5 are stored first, so the asserted 1s show that confirming the
        // new-game dialog resets both.
        new DataMgr(menu).setCurId(3);
        new DataMgr2(menu).setLockId(5);

        menu.findViewById(R.id.button3).performClick();
        Host.press(Host.latestDialog(), AlertDialog.BUTTON_POSITIVE);

        QuestionActivity question = Host.follow(menu, QuestionActivity.class);
        assertEquals(1, new DataMgr(menu).getCurId());
        assertEquals(1, new DataMgr2(menu).getLockId());
        assertEquals("Q. 01", Host.text(question, R.id.textView1));
    }

    @Test
    public void continueOpensTheQuestionAtTheSavedProgress() {
        SelectActivity menu = Host.launch();
        // Continue opens the question that DataMgr holds: a stored 3 gives the header ending in
        // 03.
        new DataMgr(menu).setCurId(3);

        QuestionActivity question = Host.continueGame(menu);
        assertEquals("Q. 03", Host.text(question, R.id.textView1));
        assertTrue(Host.text(question, R.id.textView5).startsWith("Multiply any number by 0"));
        // Share, like the ruby controls, exists only in Korean.
        assertEquals(View.GONE, question.findViewById(R.id.buttonKatalk).getVisibility());
    }

    @Test
    @Config(qualifiers = "ko")
    public void answeringChecksTheInputAndMovesToTheNextQuestion() {
        // With nothing stored, continue opens question 1, which has no picture, so imageView4 is
        // gone.
        QuestionActivity question = Host.continueGame(Host.launch());
        assertEquals("문제 01", Host.text(question, R.id.textView1));
        assertTrue(Host.text(question, R.id.textView5).startsWith("다음 수열의 빈칸"));
        assertEquals(View.GONE, question.findViewById(R.id.imageView4).getVisibility());
        assertEquals(View.VISIBLE, question.findViewById(R.id.buttonKatalk).getVisibility());

        // An empty answer raises only a toast and no dialog, a wrong answer shows a dialog and
        // leaves progress at 1, and the right answer 61 moves the stored progress to 2 before its
        // dialog is closed.
        answer(question, "");
        assertEquals("정답을 입력하세요.", ShadowToast.getTextOfLatestToast());
        assertNull(Host.latestDialog());

        answer(question, "60");
        assertEquals("틀렸습니다. 다시 생각해 보세요.", shadowOf(Host.latestDialog()).getMessage().toString());
        assertEquals(1, new DataMgr(question).getCurId());

        answer(question, "61");
        assertEquals("정답입니다!", shadowOf(Host.latestDialog()).getMessage().toString());
        assertEquals(2, new DataMgr(question).getCurId());

        // Closing the correct-answer dialog loads question 2 in the same activity: new header and
        // body, its picture s2 shown, and the answer field emptied.
        Host.press(Host.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("문제 02", Host.text(question, R.id.textView1));
        assertTrue(Host.text(question, R.id.textView5).contains("파란 사각형"));
        ImageView picture = question.findViewById(R.id.imageView4);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(R.drawable.s2, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals("", Host.text(question, R.id.editText1));
    }

    @Test
    @Config(qualifiers = "ko")
    public void allClearAfterTheLastQuestionOffersTheReviewOrCloses() {
        SelectActivity menu = Host.launch();
        // Progress 4 is the last question of the Korean table, so a right answer there leads to
        // the all-clear dialog rather than a next question.
        new DataMgr(menu).setCurId(4);
        QuestionActivity question = Host.continueGame(menu);
        // Question 4 takes letters: the text keyboard, and a lower-case answer counts.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) question.findViewById(R.id.editText1)).getInputType());
        answer(question, "u");
        Host.press(Host.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // The progress stays on the last question.
        assertEquals(4, new DataMgr(question).getCurId());

        // The all-clear dialog follows the correct-answer dialog; its positive button starts a
        // view intent for the URI from BoomUp.getTalkString and finishes the question screen.
        AlertDialog allClear = Host.latestDialog();
        assertEquals("모든 문제를 풀었습니다!", shadowOf(allClear).getMessage().toString());
        Host.press(allClear, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(question).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(BoomUp.getTalkString()), store.getData());
        assertTrue(question.isFinishing());

        // The second round answers in upper case, which counts as well, and takes the negative
        // button: the screen still finishes but starts nothing.
        question = Host.continueGame(menu);
        answer(question, "U");
        Host.press(Host.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        Host.press(Host.latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(question.isFinishing());
        assertNull(shadowOf(question).getNextStartedActivity());
    }

    @Test
    public void answerListShowsARowPerQuestionReachedAndOpensTheAnswer() {
        SelectActivity menu = Host.launch();
        new DataMgr(menu).setCurId(3);
        DamListActivity list = Host.answerList(menu);

        ListView rows = list.findViewById(R.id.listView1);
        // Row i stands for question i + 1, so position 1 shows Q. 02 and has its lock image
        // hidden.
        assertEquals(3, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Q. 02", Host.text(row.findViewById(R.id.textView3)));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imageView1).getVisibility());
        // The row of the question reached last is the locked one.
        row = rows.getAdapter().getView(2, null, rows);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageView1).getVisibility());

        // Tapping a row that is not locked opens DamActivity for that question at once, with no
        // purchase dialog.
        DamActivity answer = Host.openAnswer(list, 1);
        assertEquals("Q. 02", Host.text(answer, R.id.textView1));
    }

    @Test
    public void answerScreenShowsTheQuestionAndItsAnswerOnce() {
        SelectActivity menu = Host.launch();
        // Progress 2 leaves row 0, question 1, as an open row.
        new DataMgr(menu).setCurId(2);
        DamListActivity list = Host.answerList(menu);
        DamActivity answer = Host.openAnswer(list, 0);

        assertTrue(Host.text(answer, R.id.textView5).startsWith("Which number comes next?"));
        TextView button = answer.findViewById(R.id.button3);
        // The first tap replaces the button's label with the answer 61; once the label is set back
        // by hand, a second tap leaves it as it is, so the answer shows only once on this screen.
        button.performClick();
        assertEquals("61", button.getText().toString());
        button.setText("Show answer");
        button.performClick();
        assertEquals("Show answer", button.getText().toString());

        // Back closes the screen, and its pulse stops with it.
        View pulse = answer.findViewById(R.id.imageView12);
        Host.back();
        Host.idle();
        // Host.idle runs 60 frames of 16 ms, close to a second, so the scale is read a second
        // after back and again a second later; equal values show that nothing changes it any more.
        float scale = pulse.getScaleX();
        Host.idle();
        assertEquals(scale, pulse.getScaleX(), 0f);
    }

    @Test
    @Config(qualifiers = "ko")
    public void shareWritesTheQuestionOrTheScreenAsAJpegAndOffersIt() {
        // External storage is marked as mounted before the screen opens, so the share code has a
        // directory to write to; the expected files below are resolved against Robolectric's
        // external storage root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        QuestionActivity question = Host.continueGame(Host.launch());
        File root = Environment.getExternalStorageDirectory();

        // The share button writes the question as a JPEG under difficultquiz, while button1
        // captures the screen into a separate file under Android/data.
        question.findViewById(R.id.buttonKatalk).performClick();
        assertShared(question, new File(root, "difficultquiz/quiz_temp.jpg"));

        question.findViewById(R.id.button1).performClick();
        assertShared(question, new File(root, "Android/data/difficultquiz/capture.jpeg"));
    }

    /**
     * A share counts only if the file is not empty and the next started activity is a chooser
     * wrapping an ACTION_SEND intent whose stream extra is the file URI of that same file.
     */
    private static void assertShared(QuestionActivity question, File file) {
        assertTrue(file + " written", file.length() > 0);
        Intent chooser = shadowOf(question).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theQuestionTableFollowsTheLanguage() {
        SelectActivity menu = Host.launch();
        // Each case gives a language, the number of questions in its table, and how question 1's
        // body starts; French gets the English table, and every table's first answer is 61.
        String[][] cases = {
                {"ko", "4", "다음 수열의"}, {"ja", "3", "次の数列"}, {"zh", "3", "下列数列"},
                {"en", "3", "Which number"}, {"fr", "3", "Which number"}};
        for (String[] c : cases) {
            // A new DataMgr is built after each Locale.setDefault, so the table it reads follows
            // the default locale and not the test's resource qualifiers.
            Locale.setDefault(new Locale(c[0]));
            DataMgr questions = new DataMgr(menu);
            assertEquals(c[0], Integer.parseInt(c[1]), questions.getDataCount());
            assertTrue(c[0], questions.getData(1).sBody.startsWith(c[2]));
            assertEquals("61", questions.getData(1).sDam);
        }
        // Question 9 lies past the end of the table, with French still the default locale, and
        // comes back as an entry whose body is null rather than as an exception.
        assertNull(new DataMgr(menu).getData(9).sBody);
    }

    @Test
    public void aLockMovedPastTheListLocksNoRowAndARowBelowItOpensDirectly() {
        SelectActivity menu = Host.launch();
        // With progress 3 and the row lock stored at 4, past the last row, no row shows the lock
        // image.
        new DataMgr(menu).setCurId(3);
        new DataMgr3(menu).setLockId3(4);
        DamListActivity list = Host.answerList(menu);
        ListView rows = list.findViewById(R.id.listView1);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, rows.getAdapter().getView(i, null, rows).findViewById(R.id.imageView1).getVisibility());
        }
        // The row at index 2 opens directly, carries its question number 3 in the ID extra, and
        // shows no purchase dialog.
        assertEquals(3, Host.openAnswer(list, 2).getIntent().getIntExtra("ID", 0));
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
