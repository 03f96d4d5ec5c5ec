/*
 * Builds MenuScreen forms over the Jimm app's list screen, drives them with emulated key presses
 * and a pointer tap, and reads each item's state back. The test object is the form's listener:
 * only onItemAction does anything, recording the flag of the last soft-key action so a test can
 * assert it. Each form is shown on the shared list, and show waits for the phone to display it
 * before keys are pressed.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** The form's text inputs, checkbox, choice, level, label and image, read back; its soft keys. */
public class MenuScreenTest implements ItemListener {

      /**
       * Parent every form is shown on, and the screen a form without a listener returns to.
       */
      static ListView list;
      /**
       * Null until a form reports an action.
       */
      Boolean action;

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("jimm.Jimm", "/Browser.jad");
            list = (ListView) Phone.waitFor(ListView.class);
      }

      public void onCommand(CommandMenu commandMenu, CommandList commandList, int command) {
      }

      public void onItemAction(MenuScreen menuScreen, boolean action) {
            this.action = Boolean.valueOf(action);
      }

      public void onEditorClosed(TextEditor editor, boolean accepted) {
      }

      MenuScreen show(MenuScreen form) throws Exception {
            form.showOn(list);
            // Waits up to about one second; the form is returned even if it never became current.
            for (int i = 0; i < 100 && Phone.current() != form; i++) {
                  Thread.sleep(10);
            }
            return form;
      }

      @Test
      public void textInputsCutMaskAndDisable() throws Exception {
            MenuScreen form = new MenuScreen("82", "I2", "v", this);
            // Max size 4 cuts the initial "abcdef" to "abcd" at once, before any editing.
            form.addTextInput(1, "jid", "abcdef", 4, 0);
            form.addTextInput(2, "e2", "pw", 8, 65536);
            form.addTextInput(3, "X1", "fixed", 8, 131072);
            show(form);
            assertEquals("abcd", form.getText(1));

            // Opens the editor on the first, selected input; its limit comes from the max size.
            Hand.press(-5);
            TextEditor editor = (TextEditor) Phone.waitFor(TextEditor.class);
            assertEquals(4, editor.getMaxSize());
            assertEquals("abcd", editor.getString());
            editor.setString("zz");
            // This command writes the editor's text back, so the form now holds "zz".
            Hand.choose("Сохранить");
            assertSame(form, Phone.waitFor(MenuScreen.class));
            assertEquals("zz", form.getText(1));

            Hand.press(-2);
            Hand.press(-5);
            editor = (TextEditor) Phone.waitFor(TextEditor.class);
            // The 65536 flag reaches the editor's constraints.
            assertEquals(65536, editor.getConstraints() & 65536);
            editor.setString("other");
            // This command drops the edit, so the input keeps "pw".
            Hand.choose("Назад");
            assertSame(form, Phone.waitFor(MenuScreen.class));
            assertEquals("pw", form.getText(2));

            Hand.press(-2);
            // With flag 131072 the key opens no editor; the form stays current and the text
            // unchanged.
            Hand.press(-5);
            assertSame(form, Phone.waitFor(MenuScreen.class));
            assertEquals("fixed", form.getText(3));
      }

      @Test
      public void checkboxChoiceLevelAndLabels() throws Exception {
            MenuScreen form = new MenuScreen("82", "I2", "v", this);
            form.addCheckbox(4, "c", false);
            form.addChoice(5, "ch", "a|b|c", 4);
            form.addNote("a note");
            form.addImage(Image.createImage(8, 8));
            form.addLevel("lv", 50);
            show(form);

            // Toggles the first item, the checkbox, from false to true.
            Hand.press(-5);
            assertTrue(form.isChecked(4));
            Hand.press(-2);
            assertEquals(1, form.getChoice(5));
            // -4 steps the choice forward, 1 to 2, then wraps 2 to 0; -3 steps back, wrapping 0 to
            // 2.
            Hand.press(-4);
            assertEquals(2, form.getChoice(5));
            Hand.press(-4);
            assertEquals(0, form.getChoice(5));
            Hand.press(-3);
            assertEquals(2, form.getChoice(5));
            // The key on a choice opens a menu preset to its current index, 2; one step up and the
            // key picks index 1.
            Hand.press(-5);
            CommandMenu menu = (CommandMenu) Phone.waitFor(CommandMenu.class);
            assertEquals(2, menu.getSelection());
            Hand.press(-1);
            Hand.press(-5);
            assertSame(form, Phone.waitFor(MenuScreen.class));
            assertEquals(1, form.getChoice(5));

            Hand.press(-2); // past the note to the image
            // Items count from 0: checkbox 0, choice 1, note 2, image 3.
            assertEquals(3, form.getSelection());
            Hand.press(-2);
            assertEquals(50, form.getVolume());
            // Each -4 adds 10; eight -3 presses take 60 down by 80, but the level stops at 0.
            Hand.press(-4);
            assertEquals(60, form.getVolume());
            for (int i = 0; i < 8; i++) {
                  Hand.press(-3);
            }
            assertEquals(0, form.getVolume());
            // Top of the level item: the title font height plus 2, then the heights of the four
            // items above it.
            int y = GraphicsContext.fonts[1].getHeight() + 2;
            for (int i = 0; i < 4; i++) {
                  y += form.getItemHeight(i);
            }
            // The level spans 11 slots across the width less 6, starting at x = 3; a tap one pixel
            // inside slot 7 sets 70.
            int slot = (ScreenManager.getWidth() - 6) / 11;
            form.pointerPressed(3 + 7 * slot + 1, y + 2);
            assertEquals(70, form.getVolume());
      }

      @Test
      public void softKeysTellTheListenerOrGoBack() throws Exception {
            MenuScreen form = new MenuScreen("82", "I2", "v", this);
            form.addCheckbox(1, "c", true);
            show(form);
            // With a listener, -6 reports true and -7 false instead of closing the form.
            Hand.press(-6);
            assertEquals(Boolean.TRUE, action);
            Hand.press(-7);
            assertEquals(Boolean.FALSE, action);
            // A null listener makes -7 go back to the list, both on the phone and in
            // ScreenManager.
            form = new MenuScreen("82", "I2", "v", null);
            form.addCheckbox(1, "c", true);
            show(form);
            Hand.press(-7);
            assertSame(list, Phone.waitFor(ListView.class));
            assertSame(list, ScreenManager.currentScreen());
      }
}
