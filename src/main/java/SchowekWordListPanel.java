/*
 * Shows the words stored in one named clipboard record store as a scrollable list. A bottom bar
 * shows the translation of the selected word and, optionally, its transcription. The constructor
 * reads every record into listaSlowek, whose positions match the list rows one to one, so a row
 * index is used directly to fetch, delete, swap or play a word. Keys, list actions, bar taps and
 * menu commands all arrive in actionPerformed, and focusGained and change() keep the bottom bar in
 * step with the selection. Automatic playback runs on an Odtwarzacz thread that walks the list and
 * shares the volatile odtwarzacz flag with the UI thread, whose handlers check it to ignore some
 * moves and taps while it is set.
 */
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.Style;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The panel is its own listener for menu commands, game and numeric keys, list actions,
 * translation bar taps and list focus changes.
 */
public class SchowekWordListPanel extends GraphicForm implements ActionListener, FocusListener {

    private OptionsIterator optionsIterator;
    /**
     * Used to write the whole of listaSlowek back under the clipboard name after each delete or
     * swap.
     */
    private SchowekManager sch = new SchowekManager();
    /**
     * Clipboard (record store) name, also used to rebuild this panel after edits.
     */
    private String name;
    /**
     * Rows are built in the same order as listaSlowek, so the index from getIndexOfSelectedElement
     * is also the vector index.
     */
    private ListBoxFast listBox;
    private Thread myThread;
    private Player player;
    private Odtwarzacz gracz;
    // Klasa zawierająca ustawienia aplikacji
    private Settings settings;
    // Wskaźnik do kontenera zawierającego etykietę z tłumaczeniem i tą z transkrypcją (jeśli występuje)
    private Container cont;
    // Wektor przechowujący obiekty reprezentująct pojedyncze słówka (cała informacja odnośnie słówka)
    private Vector listaSlowek = new Vector();
    private GraphicBar titleBar;
    /**
     * Set while automatic playback runs; it is written from the UI thread and cleared by
     * Odtwarzacz when its loop ends, hence volatile.
     */
    volatile boolean odtwarzacz = false;
    // Etykieta z tłumaczeniem słówka
    private GraphicBar tlumaczenieLabel;
    private GraphicBar transkrypcjaLabel;    // tutaj transkrypcja w przypadku gdy jest włączona w ustawieniach i słówko istnieje

    // Konstruktor tworzący obiekt panelu
    SchowekWordListPanel(String schowekName, String selectedItemName) throws RecordStoreException {
        // Builds the whole panel first, then looks for the row whose label equals
        // selectedItemName; the first equal label wins, and row 0 is kept when none matches.
        this(schowekName); // przesyłam nazwę schowka do równoległego konstruktora

        int kandydat = 0;
        // Odnalezienie słówka o podanej nazwie
        for (int n = 0; n < listBox.getNumberOfElements(); n++) {
            if (listBox.getElementAt(n).equals(selectedItemName)) {
                kandydat = n; // numer w liście który musi być zaznaczony
                break;
            }
        }
        listBox.setStartIndex(kandydat);
    }

    // Konstruktor tworzący obiekt panelu schowka
    SchowekWordListPanel(String schowekName) {
        // Everything below runs inside one try, so a failure anywhere in building the screen is
        // reported with code 12.
        super(Main.getText(86));
        try {

            this.setLayout(new BorderLayout());
            getStyle().setMargin(0, 0, 0, 0);
            getStyle().setBgColor(ColorManager.LIST_UNPARITY_BG_COLOR);
            this.getContentPane().getStyle().setMargin(0, 0, 0, 0);
            name = schowekName;
            settings = new Settings();
            settings.loadDefault();
            // Poniższy fragment kodu odpowiada odczytaniu rekordów istniejących w schowku, w tym celu otwierany jest
            // magazyn rekordów
            RecordStore recordStore = RecordStore.openRecordStore(schowekName, false);
            // Enumeracja umożliwia sekwencyjny dostęp do wszystkich rekordów
            RecordEnumeration recordEnum = recordStore.enumerateRecords(null, null, true);
            int kandydat = 0;
            try {

                while (recordEnum.hasNextElement()) {
                    // Otwarcie strumienia wejściowego, który będzie przechowywał odczytany rekord
                    DataInputStream dataInput = new DataInputStream(new ByteArrayInputStream(recordEnum.nextRecord()));

                    // Each record holds six UTF strings followed by a short, read in the order the
                    // SingleWord constructor takes them.
                    listaSlowek.addElement(new SingleWord(dataInput.readUTF(), dataInput.readUTF(), dataInput.readUTF(), dataInput.readUTF(), dataInput.readUTF(), dataInput.readUTF(), dataInput.readShort()));

                }
            } catch (Exception e) {
                // A read error ends the loop, so the words read before it are kept and shown.
                new ExceptionAnalizer(e, 11);
            }
            // The store is closed whether or not reading failed.
            recordStore.closeRecordStore();
            // With no words a notice is shown and the constructor returns before listBox and the
            // labels are created, so no list screen is shown.
            if (listaSlowek.size() == 0) {
                new PopUpGenerator(Main.getText(96), PopUpGenerator.TYPE_INFORMATION).showIt(); 
                return;
            }

            Vector oznaczenia = new Vector(); // wektor oznaczeń wyświetlanych przy słówkach
            Vector etykiety = new Vector(); // wektor przechowujący nazwy słówek

            // When Main.angielskoPolski is set the rows show slowoPoAngielsku with no marker;
            // otherwise they show slowoPoPolsku and mark words that contain info with "i", the
            // only mode in which showInfo shows details.
            if (Main.angielskoPolski) {
                for (int n = 0; n < listaSlowek.size(); n++) {
                    etykiety.addElement(((SingleWord) listaSlowek.elementAt(n)).slowoPoAngielsku);
                    oznaczenia.addElement(""); // Nie ma znaczenia tak więc nie wyświetlam nic
                }
            } else {
                for (int n = 0; n < listaSlowek.size(); n++) {
                    etykiety.addElement(((SingleWord) listaSlowek.elementAt(n)).slowoPoPolsku);
                    if(((SingleWord) listaSlowek.elementAt(n)).containsInfo())
                    oznaczenia.addElement("i"); // słówko zawiera dodatkową informację
                    else
                        oznaczenia.addElement(""); // Nie ma znaczenia tak więc nie wyświetlam nic
                }
            }

            // Style elementów parzystych
            Style stylParzystyczny = new Style();
            // The three styles differ only in colours; margin, padding and transparency are the
            // same for each.
            stylParzystyczny.setFgColor(ColorManager.LIST_PARITY_FG_COLOR);
            stylParzystyczny.setBgColor(ColorManager.LIST_PARITY_BG_COLOR);
            stylParzystyczny.setMargin(0, 0, 0, 0);
            stylParzystyczny.setPadding(5, 5, 3, 0);
            stylParzystyczny.setBgTransparency(55);
            // Style elementów nieparzystych
            Style stylNieparzystyczny = new Style();
            stylNieparzystyczny.setFgColor(ColorManager.LIST_UNPARITY_FG_COLOR);
            stylNieparzystyczny.setBgColor(ColorManager.LIST_UNPARITY_BG_COLOR);
            stylNieparzystyczny.setMargin(0, 0, 0, 0);
            stylNieparzystyczny.setPadding(5, 5, 3, 0);
            stylNieparzystyczny.setBgTransparency(55);
            // Style elementów zaznaczonych
            Style stylZaznaczony = new Style();
            stylZaznaczony.setFgColor(ColorManager.LIST_SELECTED_FG_COLOR);
            stylZaznaczony.setBgColor(ColorManager.LIST_SELECTED_BG_COLOR);
            stylZaznaczony.setMargin(0, 0, 0, 0);
            stylZaznaczony.setPadding(5, 5, 3, 0);
            stylZaznaczony.setBgTransparency(55);

            // The title joins a fixed text with the clipboard name.
            addComponent(BorderLayout.NORTH, titleBar = new GraphicBar(Main.getText(97)+schowekName, ColorManager.HOME_PANEL_CATEGORY_BAR_FG_COLOR, ColorManager.HOME_PANEL_CATEGORY_BAR_BG_COLOR, false, 2, 2, 3, 0));
            titleBar.getStyle().setBorder(Border.createLineBorder(1, ColorManager.POLE_KATEGORII_BORDER));
            addComponent(BorderLayout.CENTER, listBox = new ListBoxFast(etykiety, oznaczenia, stylParzystyczny, stylNieparzystyczny, stylZaznaczony));
            listBox.setIsScrollVisible(false);
            listBox.getComponentAt(0).requestFocus(); // Aby domyślnie zaznaczony (focusowany) element był 0

            // The bottom container stacks the translation bar over the transcription bar; their
            // heights, with the title bar's, are subtracted in getFreeSpace.
            addComponent(BorderLayout.SOUTH, cont = new Container());
            cont.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            cont.addComponent(tlumaczenieLabel = new GraphicBar(" ", 5, 5, 2, 2, true));

            cont.getStyle().setBorder(Border.createLineBorder(1, ColorManager.POLE_KATEGORII_BORDER));
            cont.getStyle().setPadding(1, 1, 1, 1);

            tlumaczenieLabel.setAligment(GraphicBar.ALIGN_CENTER);
            tlumaczenieLabel.getStyle().setBgColor(ColorManager.TRANSLATION_LABEL_BG_COLOR);
            tlumaczenieLabel.getStyle().setFgColor(ColorManager.TRANSLATION_LABEL_FG_COLOR);
             tlumaczenieLabel.getStyle().setPadding(5, 5, 3, 0);
            // The panel listens to this bar so taps on its icon reach actionPerformed.
            tlumaczenieLabel.addActionListener(this);
            // Using the normal style as the selected style keeps the bar's look unchanged when it
            // is selected.
            tlumaczenieLabel.setSelectedStyle(tlumaczenieLabel.getStyle());
            cont.addComponent(transkrypcjaLabel = new GraphicBar(" ", 5, 5, 2, 2, true));

            transkrypcjaLabel.setAligment(GraphicBar.ALIGN_CENTER);
            transkrypcjaLabel.getStyle().setBgColor(ColorManager.TRANSCRIPTION_LABEL_BG_COLOR);
            transkrypcjaLabel.getStyle().setFgColor(ColorManager.TRANSCRIPTION_LABEL_FG_COLOR);
            transkrypcjaLabel.getStyle().setPadding(5, 5, 3, 0);
                       transkrypcjaLabel.setSelectedStyle(transkrypcjaLabel.getStyle());

            // loadMenu also sets optionsIterator, which actionPerformed later uses to map a
            // command name to its position.
            loadMenu();
            // Focus moves in the list call focusGained, which refreshes the bottom bar.
            listBox.addFocusListener(this);

            listBox.addActionListener(this);
            this.setCommandListener(this); // Aplikacja reaguje na działania menu
            addGameKeyListener(Display.GAME_FIRE, this);
            addGameKeyListener(Display.GAME_LEFT, this);
            addGameKeyListener(Display.GAME_UP, this);
            addGameKeyListener(Display.GAME_DOWN, this);
            // Key codes 49 and 53 are the characters '1' (show info) and '5' (play).
            addKeyListener(49, this);
            addKeyListener(53, this);
            // The overridden show() reloads settings and already calls change(); the next line
            // refreshes the bar once more.
            this.show();
            change();

        } catch (Exception e) {
            new ExceptionAnalizer(e, 12);
        }
    }

   private SchowekWordListPanel(String nazwa, int indexSlowa) {
        // Selects the word whose stored index equals indexSlowa cast to short, falling back to row
        // 0; used after a direction switch, when the row labels change language and no longer
        // match the old text.
        this(nazwa); // przesyłam nazwę schowka do równoległego konstruktora

        int kandydat = 0;

        // Odnalezienie słówka o podanym indexie
        for (int n = 0; n < listaSlowek.size(); n++) {
            if (((SingleWord) listaSlowek.elementAt(n)).index == (short) indexSlowa) {
                kandydat = n; // numer w liście który musi być zaznaczony
                break;
            }
        }
        listBox.setStartIndex(kandydat);
        // change() runs again because the selection moved after show() had already refreshed the
        // bar.
        change();

    }

    /**
     * Adds the commands listed by OptionsIterator(5) in order and relabels soft button 1; it is
     * called again when playback stops, to restore this menu.
     */
    private void loadMenu() {
        // Ładowanie elementów polecenia z menu
        optionsIterator = new OptionsIterator(5);
        while (optionsIterator.hasNext()) {
            addCommand(new Command(optionsIterator.getNext(), 5));
        }
        getSoftButton(1).setText(Main.getText(4));
    }

    // Metoda umożliwiające usunięcie id-tego rekordu
    private void deleteFrom(String nazwa, int zwrotID) {
        // zwrotID is a row index, equal to the vector index; the whole remaining vector is saved,
        // not just the removed entry.
        listaSlowek.removeElementAt(zwrotID); // usunięcie elementu z wektora
        sch.saveVector(nazwa, listaSlowek); // po czym zapisuję wektor z powrotem
    }

    // Metoda odpowiedzialna za zmiane dwóch rekordów miejscami
    private void zamien(String nazwa, int id1, int id2) {
        // Swaps two entries and saves the whole vector. When id1 equals id2, as after clamping for
        // the first row moved up or the last row moved down, nothing moves but the vector is still
        // saved.
        Object tmp = listaSlowek.elementAt(id1);
        listaSlowek.setElementAt(listaSlowek.elementAt(id2), id1);
        listaSlowek.setElementAt(tmp, id2);
        sch.saveVector(nazwa, listaSlowek); // po czym zapisuję wektor z powrotem
    }

    // Metoda wyświetlania informacji o wyrażeniu
    public void showInfo() {
        // Details are shown only when Main.angielskoPolski is false and the word has info;
        // otherwise notice 105 or 106 is shown, depending on the mode.
        SingleWord sw = getSelectedSingleWord();
        if (sw.containsInfo() && !Main.angielskoPolski) {
            String opis = sw.info;

            if (opis.length() == 1) {
                return; // jednoznakowa informacja nie jest wyświetlana
            }

            Container mainBox = new Container();
            mainBox.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            mainBox.getStyle().setMargin(8, 8, 0, 0);
            // "=" oznacza miejsce linii oddzielającej, a '#' rozdziela dwie części opisu
            String tab[] = {Main.getText(47) + sw.slowoPoPolsku, "=", Main.getText(48) + sw.kategoria, Main.getText(49) + sw.podkategoria, "=", Main.getText(83) + opis.substring(0, (opis.indexOf('#') == -1) ? 0 : opis.indexOf('#')), Main.getText(50) + opis.substring((opis.indexOf('#') == -1) ? 0 : opis.indexOf('#') + 1, opis.length())};
            for (int n = 0; n < tab.length; n++) {
                // Each "=" entry becomes a thin separator line instead of a text bar.
                if (tab[n].equals("=")) {
                  SplitLine s = new SplitLine(ColorManager.FORM_BGCOLOR, ColorManager.PANEL_TITLEBAR_BG_COLOR, 1, 5, 0);
                    s.getStyle().setMargin(5, 5, 0, 0);
                    mainBox.addComponent(s);
                } else {
                    GraphicBar opt = new GraphicBar(tab[n], 0, ColorManager.FORM_BGCOLOR, false, 5, 3, 5, 5);
                    opt.getStyle().setMargin(0, 0, 0, 0);
                   mainBox.addComponent(opt);
                }
            }

            // The popup title is a fixed string, not one from the text table.
            new PopUpGenerator("Informacja o wyrażeniu", mainBox, PopUpGenerator.TYPE_INFORMATION).showIt();


        } else if (!Main.angielskoPolski) {
            new PopUpGenerator(Main.getText(105), PopUpGenerator.TYPE_INFORMATION).showIt();
        } else {
            new PopUpGenerator(Main.getText(106), PopUpGenerator.TYPE_INFORMATION).showIt();

        }
    }

    public void change() {

        // When Main.angielskoPolski is set the bar shows the Polish word and clears the
        // transcription; otherwise it shows the English word and, if the setting is on, the
        // transcription in square brackets. The audio icon appears only in the second mode, and
        // the list then scrolls so the selected row is visible.
        SingleWord sw = getSelectedSingleWord();
        if (Main.angielskoPolski) {
            tlumaczenieLabel.setText(sw.slowoPoPolsku);
            transkrypcjaLabel.setText("");
        } else {
            tlumaczenieLabel.setText(sw.slowoPoAngielsku);
            if (settings.getTranskrypcja()) {
                transkrypcjaLabel.setText("[" + sw.transkrypcja + "]");
            } else {
                transkrypcjaLabel.setText("");
            }
        }
        tlumaczenieLabel.setAudioIcon(!Main.angielskoPolski);
        listBox.ensureVisibility(listBox.getSelectedLabel());
    }
 
    public void pointerPressed(int x, int y) {
        // Hit-testing uses only y. A press within the selected row's vertical span goes to that
        // row, except during playback. Otherwise a press within the translation bar goes to the
        // bar, even during playback.
        GraphicBar temp =listBox.getSelectedLabel();
            if (!odtwarzacz && temp != null && (y > temp.getAbsoluteY() && y<temp.getAbsoluteY()+temp.getPreferredH())) {
                listBox.getSelectedLabel().pointerPressed(x, y);
            } else if (y > tlumaczenieLabel.getAbsoluteY() && y<tlumaczenieLabel.getAbsoluteY()+tlumaczenieLabel.getPreferredH()) {
                tlumaczenieLabel.pointerPressed(x, y);
            }
    }

    public void pointerReleased(int x, int y) {

        if (!odtwarzacz) {

            // Focus moves to the row under the pointer only when the pointer is above the top of
            // the translation bar and playback is not running.
            if (listBox.getComponentAt(x,y) != null && y < tlumaczenieLabel.getAbsoluteY())
            {
                listBox.getComponentAt(x, y).requestFocus();
            }
        }
    }

    public void actionPerformed(ActionEvent evt) {
        // Key events come with no command and are dispatched on the key code. Commands are matched
        // first against playback texts 76, 77 and 78, then by position through optionsIterator.
        // Any exception is reported with code 10.
        try {

            String nazwaKomendy;

            if (evt.getCommand() == null) {
                switch (evt.getKeyEvent()) {
                    case Display.GAME_UP: // przejście w górę listy
                        listBox.actionPerformedUp();
                        // When the selection is now the first visible row, the bar is refreshed
                        // here directly rather than relying on focusGained.
                        if (listBox.getComponentIndex(listBox.getSelectedLabel()) == 0) {

                            change();
                        }
                        break;


                    case Display.GAME_DOWN: // przejście w dół listy
                        if (!odtwarzacz) {
                            // getFreeSpace gives the height left for rows, which the list uses
                            // when scrolling down; the last visible row gets an explicit refresh,
                            // as with moving up.
                            listBox.actionPerformedDown(this.getFreeSpace());
                            if (listBox.getComponentIndex(listBox.getSelectedLabel()) == listBox.getComponentCount() - 1) {
                                change();
                            }
                        }




                        break;
                    case Display.GAME_LEFT:
                        // Left goes back to the list of clipboards.
                        new SchowekListPanel(true);
                        break;
                    // Naciśnięcie klawisza 1 powoduje wyświetlenie szczegółowych informacji o zaznaczonym wyrażeniu
                    case 49:

                        if (!odtwarzacz) {
                            showInfo();
                        }


                        break;
                    case Display.GAME_FIRE:
                    case 53:

                        // During playback with Main.angielskoPolski false, fire and '5' do
                        // nothing; with it set, they always play the selected word's recording.
                        if (!odtwarzacz && !Main.angielskoPolski) {
                            Main.p66.play(getSelectedSingleWord().index);

                        } else if (Main.angielskoPolski) {
                            Main.p66.play(((SingleWord) listaSlowek.elementAt(listBox.getIndexOfSelectedElement())).index);
                        }
                        break;
                    // INFO_ICON_CLICKED is delivered by a tap on the selected label and
                    // AUDIO_ICON_CLICKED by a tap on the translation bar.
                    case GraphicBar.INFO_ICON_CLICKED: // aby nie uruchamiać drugi raz w trakcie działania
                        if (!odtwarzacz) {
                            showInfo();

                        }



                        break;
                    case GraphicBar.AUDIO_ICON_CLICKED:
                        Main.p66.play(((SingleWord) listaSlowek.elementAt(listBox.getIndexOfSelectedElement())).index);
                        break;
                }
            } else if (evt.getCommand() != null) {
                nazwaKomendy = evt.getCommand().getCommandName();

                if (nazwaKomendy.equals(Main.getText(78))) {

                    // Stops the running thread through setControl but keeps the playback menu
                    // (texts 77 and 76), and unfreezes the labels so the list can be navigated
                    // again.
                    odtwarzacz = false;
                    gracz.setControl(false);
                    listBox.meltAllLabels();
                    removeAllCommands();
                    addCommand(new Command(Main.getText(77)));
                    addCommand(new Command(Main.getText(76)));
                } else if (nazwaKomendy.equals(Main.getText(76))) {
                    
                    // The flag is set before a fresh Odtwarzacz starts, so its loop condition
                    // holds from the first pass; the thread begins at the currently selected row.
                    odtwarzacz = true;
                    
                    removeAllCommands();
                    addCommand(new Command(Main.getText(77)));
                    addCommand(new Command(Main.getText(78)));
                    gracz= new Odtwarzacz(this);
                    gracz.start();

                } else if (nazwaKomendy.equals(Main.getText(77))) {

                    // Stops playback, restores the menu built by loadMenu, unfreezes the labels
                    // and drops the thread reference.
                    odtwarzacz = false;

                    gracz.setControl(false);
                    // Przywrócenie głównego menu
                    removeAllCommands();
                    loadMenu();
                    listBox.meltAllLabels();
                    gracz = null;
                }

                // This lookup also runs after the playback commands above; the numbers below are
                // positions in the list that loadMenu loaded.
                int i = optionsIterator.search(evt.getCommand().getCommandName()); // Sprawdzamy, która komenda została naciśnięta
                String zaz;

                switch (i) {
                    case 0: // Powrót do listy schowków
                        new SchowekListPanel(true);
                        break;
                    case 1: // Uruchomienie ekranu pomocy
                        new HelpPanel(this);
                        break;
                    case 2: // Uruchomienie formatki startowej aplikacji
                        new HomePanel();
                        break;
                    case 3: // Uruchomienie formatki ustawień
                        new SettingsPanel(this);
                        break;
                    case 4: // Uruchomienie akcji wyświetlania szczegółów o wyrażeniu
                        showInfo();
                        break;
                    case 5:
                        // automatyczne odtwarzanie słówek
                        if (!Main.angielskoPolski) {
                            odtwarzacz = true;
                            removeAllCommands();
                            repaint();
                              gracz= new Odtwarzacz(this);
                             gracz.start();
                            addCommand(new Command(Main.getText(77)));
                            addCommand(new Command(Main.getText(78)));
                        } else {
                            new PopUpGenerator(Main.getText(107), PopUpGenerator.TYPE_INFORMATION).showIt();
                        }
                        break;
                    case 6: // Usunięcie elementu ze schowka
                        // The panel is rebuilt from the saved vector, so the selection returns to
                        // the first row; if the deleted word was the last one, a notice is shown
                        // and the clipboard list opens instead.
                        deleteFrom(this.name, listBox.getIndexOfSelectedElement());
                        if (listaSlowek.size() == 0) // jeżeli nie ma więcej elementów w schowku
                        {
                            // informuję o tym ze schowek został usunięty razem z zawartością
                            new PopUpGenerator(Main.getText(45), PopUpGenerator.TYPE_INFORMATION).showIt();
                            new SchowekListPanel(true);
                        } else {
                            new SchowekWordListPanel(this.name);
                        }

                        break;
                    case 7: // Zamiana w dół
                        // The label text is read before the swap so the rebuilt panel can find the
                        // moved word by name, and if two rows share it the first is chosen.
                        // Example: with row 2 of 5 selected, rows 2 and 3 swap and the word is
                        // selected again at row 3; on the last row Math.min makes both indexes
                        // equal.
                        zaz = listBox.getSelectedLabel().getText();
                        zamien(this.name, listBox.getIndexOfSelectedElement(), Math.min(listBox.getNumberOfElements() - 1, listBox.getIndexOfSelectedElement() + 1));
                        new SchowekWordListPanel(this.name, zaz);
                        break;
                    case 8: // Zamiana w górę
                        zaz = listBox.getSelectedLabel().getText(); // pobieram nazwę zaznaczonego elementu gdyż celem jest zachowanie poprzedniego focusu
                        // Same as the downward move, with Math.max stopping at row 0.
                        zamien(this.name, listBox.getIndexOfSelectedElement(), Math.max(0, listBox.getIndexOfSelectedElement() - 1));
                        new SchowekWordListPanel(this.name, zaz);
                        break;
                    case 9: // szukanie uruchomina
                        new SearchPanel(this);

                        break;
                    case 10: // Zmiana orientacji

                        // After the flip the rows show the other language, so the word is found
                        // again by its stored index rather than by label text.
                        Main.angielskoPolski = !Main.angielskoPolski;
                        new SchowekWordListPanel(this.name, getSelectedSingleWord().index);

                        break;
                    case 11: // Odtworzenie wymowy zaznaczonego słówka

                        Main.p66.play(((SingleWord) listaSlowek.elementAt(listBox.getIndexOfSelectedElement())).index);
                        break;
                }
            }
        } catch (Exception e) {
            new ExceptionAnalizer(e, 10);
        }
    }

    public void focusGained(Component cmpnt) {
        // Every focus change in the list refreshes the bottom bar.
        change();
    }

    public void focusLost(Component cmpnt) {
    }

    public int getFreeSpace() {
        // Room left for list rows: content pane height minus the translation, title and
        // transcription bars. For example, 300 - 30 - 25 - 20 gives 225.
        return getContentPane().getHeight() - tlumaczenieLabel.getHeight() - titleBar.getHeight() - (transkrypcjaLabel == null ? 0 : transkrypcjaLabel.getHeight());
    }

    public SingleWord getSelectedSingleWord() {
        // Relies on the row index matching the vector index, which holds because rows and vector
        // are built from the same data in the same order.
        return (SingleWord) listaSlowek.elementAt(listBox.getIndexOfSelectedElement());
    }

    public void show(){
        // Settings are reloaded each time the form is shown, so change() uses the current
        // transcription setting.
        settings = new Settings();
        settings.loadDefault();
        super.show();
        change();
    }
    

    // Wewnętrzna klasa wątku odpowiedzialna za automatyczne tłumaczenie
    public static class Odtwarzacz extends Thread implements Runnable {

        /**
         * Set to false by the UI thread through setControl; run checks it before each word and
         * returns at once when it is false.
         */
        private volatile boolean control;
        /**
         * Panel whose list, words and odtwarzacz flag this thread reads and drives directly.
         */
        private final SchowekWordListPanel zewClass;
       
        public Odtwarzacz(SchowekWordListPanel zew) {
            zewClass = zew;
            control = true;
            
        }

        public synchronized void setControl(boolean control) {
            this.control = control;
        }

      
        

        public void run() {
            // Plays words from the selected row onward, each getKrotnosc() times, moving the
            // selection along. The outer loop ends when the panel flag is cleared, when
            // Main.angielskoPolski becomes true or at the list end, and run returns at once when
            // control is false; with the loop setting it wraps to row 0.
            Player p = null;
            Settings settings = new Settings();
            settings.loadDefault();
            // The pause setting is in seconds and is multiplied by 1000 when sleeping.
            long pauza = settings.getPauza();

            int zaczynacOdMiejsca = zewClass.listBox.getIndexOfSelectedElement();
            // Labels stay frozen during playback and are unfrozen by the UI commands or after the
            // last word when looping is off.
            zewClass.listBox.frozeAllLabels();
            for (int n = zaczynacOdMiejsca; n < zewClass.listBox.getNumberOfElements() && zewClass.odtwarzacz && !Main.angielskoPolski; n++) {
                for (int m = 0; m < settings.getKrotnosc() && zewClass.odtwarzacz; m++) {
                    try {
                        if (!control) {
                            return;
                        }
                        // When the selected row is already the last visible one, and this is not
                        // the starting word, the list scrolls down one step. Otherwise row n is
                        // focused through its offset from the start index: start index 4 and n = 6
                        // focus visible component 2.
                        if(zewClass.listBox.getComponentIndex(zewClass.listBox.getSelectedLabel())==zewClass.listBox.getComponentCount()-1 && n!=zaczynacOdMiejsca)
                          {
                              zewClass.listBox.actionPerformedDown(zewClass.getFreeSpace());
                              zewClass.change();
                          }else{
                        Component temp = zewClass.listBox.getComponentAt(n - zewClass.listBox.getStartIndex());
                        temp.requestFocus();
                          }
                        try {
                            // A playback failure is swallowed, leaving p null; the wait below then
                            // uses the estimated length.
                            p = Main.p66.play_force(((SingleWord) zewClass.listaSlowek.elementAt(n)).index);
                        } catch (Exception eString) {
                        }

                        // After the last word with looping off, labels are unfrozen and the
                        // playback menu restored before the final wait.
                        if (zewClass.listBox.getIndexOfSelectedElement() == zewClass.listBox.getNumberOfElements() - 1 && !settings.getPetla() && n == zewClass.listBox.getNumberOfElements() - 1) {

                            zewClass.listBox.meltAllLabels();
                            zewClass.removeAllCommands();
                            zewClass.addCommand(new Command(Main.getText(77)));
                            zewClass.addCommand(new Command(Main.getText(76)));
                            zewClass.repaint();

                            // Odświeżenie etykiet
                            zewClass.change();
                        }
                        try {
                            long time = 0;
                            // When there is no player, or it reports an unknown (-1) or zero
                            // duration, a length from Player66 is used instead.
                            if (p == null || p.getDuration() == -1 || p.getDuration() == 0) {
                                time = Player66.getLengthInMicroseconds();
                            } else {
                                time = p.getDuration();
                            }

                            // Wait = duration in microseconds converted to milliseconds, plus 500
                            // ms, plus the pause. Example: 1,200,000 µs and pauza 2 give 1200 +
                            // 500 + 2000 = 3700 ms.
                            Thread.sleep(time / 1000 + 500 + pauza * 1000);
                        } catch (InterruptedException ex) {
                            new ExceptionAnalizer(ex, 1006);
                        } catch (java.lang.OutOfMemoryError ex) {
                            p.close();
                            p = null;
                            ex.printStackTrace();
                            Main.setIsAlreadyPlaying(false);

                        }
                        // The player is closed after each word, so only one is open at a time.
                        if (p != null) p.close();
                        p = null;
                    } catch (java.lang.OutOfMemoryError ex) {
                        // On running out of memory the player is released, Main's playing flag is
                        // cleared, and the loop moves on to the next repetition.
                        if (p != null) p.close();
                        p = null;
                        ex.printStackTrace();
                        Main.setIsAlreadyPlaying(false);
                    }

                }
                // With looping on, n = -1 makes the outer loop's n++ restart at row 0, and the
                // list is scrolled back to its start.
                if (settings.getPetla() && n == zewClass.listBox.getNumberOfElements() - 1) {
                    n = -1;
                    zewClass.listBox.setStartIndex(0);
                }

            }
            // Clearing the flag re-enables the handlers that check it.
            zewClass.odtwarzacz = false;
        }
    }
}
