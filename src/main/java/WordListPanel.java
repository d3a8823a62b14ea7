/*
 * Shows a list of word entries (SingleWord objects) above a footer with the selected entry's
 * translation and, optionally, its transcription. From this screen the user can play the entry's
 * audio, open its info, save it to a named clipboard record or rebuild the list in the other
 * translation direction. Every constructor ends in init, which builds the title bar, the
 * ListBoxFast and the footer, registers this panel as focus, key and command listener, and then
 * shows the form. change refreshes the footer from getSelectedSingleWord whenever focus moves.
 * actionPerformed handles key events by key code and menu commands by their position in an
 * OptionsIterator, and Odtwarzacz is a background thread that plays entries in sequence until the
 * panel's odtwarzacz flag or its own control flag is cleared.
 */
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.Style;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Klasa prezentująca listę słówek
 */
public class WordListPanel extends GraphicForm implements ActionListener,
		FocusListener
{

	// Kolory nagłówka kategorii
	final int northLabelColor = 8421504;
	// Kolory kontenera z podwójnym labelem
	final int southLabelColor = 8421504;

	/**
	 * Holds one row per entry of listaSlow, in the same order, because getSelectedSingleWord turns
	 * the list's selected index straight into a vector index.
	 */
	private ListBoxFast lb;

	/**
	 * The SingleWord entries being shown; init assigns it, and the language switch passes it,
	 * re-sorted, to a new panel.
	 */
	private Vector listaSlow;
	private Odtwarzacz gracz;
	/**
	 * True while auto-play runs. It is volatile because the Odtwarzacz thread reads it in its loop
	 * conditions, and the key and pointer handlers check it to block navigation during playback.
	 */
	private volatile boolean odtwarzacz = false;
	/**
	 * Category id. The negative values WSZYSTKIE, WYNIK_WYSZUKIWANIA and -5 choose the menu in
	 * loadMenu and the rebuild path in the language switch, while values of 0 or more count as
	 * real categories.
	 */
	private int kat;

	private GraphicBar tlumaczenieLabel, transkrypcjaLabel, titleBar;
	private OptionsIterator optionsIterator;
	private Container cont;
	private Settings s;
	private Form back = null;
	private String titleBarText = "";

	/**
	 * When true the list shows English words and the footer shows Polish ones, and audio playback
	 * is refused with a popup.
	 */
	private boolean angielskoPolski;

	// Stałe identyfikatory kategorii
	private static int WSZYSTKIE = -1000;
	private static int WYNIK_WYSZUKIWANIA = -1;

	/**
	 * Always empty, so panels rebuilt by the language switch for a category fall back in init to a
	 * title made from the first entry's category and subcategory.
	 */
	private static String GET_KATEGORY_PROPER_STRING = "";

	// ////////////////////////////////// KONSTRUKTORY
	// //////////////////////////////////////
	
	WordListPanel(Form _back, Vector v)
	{
		super(Main.getText(86));
		back = _back;
		angielskoPolski = Main.angielskoPolski;
		// Search-result mode: loadMenu gets option set 6, and going back shows the given form.
		init(WYNIK_WYSZUKIWANIA, v);
	}

	WordListPanel(Form _back, Vector v, String _titleBarText)
	{
		super(Main.getText(86));
		back = _back;
		angielskoPolski = Main.angielskoPolski;
		titleBarText = _titleBarText;
		init(WSZYSTKIE, v);
	}

	// Konstruktor z podaniem słówka, od którego zaczyna się lista
	WordListPanel(Form _back, Vector v, String _titleBarText,
			String omitedWordParam)
	{
		super(Main.getText(86));
		back = _back;
		angielskoPolski = Main.angielskoPolski;
		titleBarText = _titleBarText;
		int ii = 0;
		// Finds the first entry whose Polish word equals omitedWordParam; if none matches, ii ends
		// equal to v.size().
		omitedWord : for (ii = 0; ii < v.size(); ii++)
		{
			if (((SingleWord) v.elementAt(ii)).slowoPoPolsku
					.equals(omitedWordParam))
			{
				break omitedWord;
			}
		}
		init(WSZYSTKIE, v);
		// This call must follow init, because init is what creates lb.
		lb.setStartIndex(ii); // Omijamy wszystkie słowa znajdujące się przed
		// danym
		change();
	}

	// Konstruktor z podanym kierunkiem tłumaczenia
	WordListPanel(Form _back, Vector v, String _titleBarText, boolean ang_pol)
	{
		super(Main.getText(86));
		back = _back;
		angielskoPolski = Main.angielskoPolski;
		titleBarText = _titleBarText;
		// The argument overrides the global direction, so this panel may show a different
		// direction from Main.angielskoPolski.
		angielskoPolski = ang_pol;
		init(WYNIK_WYSZUKIWANIA, v);
	}

	/**
	 * No back form is set, so leaving the panel creates a new SubjectPanel for _kat.
	 */
	WordListPanel(int _kat, Vector v)
	{
		super(Main.getText(86));
		angielskoPolski = Main.angielskoPolski;
		init(_kat, v);
	}

	WordListPanel(int _kat, Vector _v, String _omitedWord, String _titleBarText)
	{
		super(Main.getText(86));
		angielskoPolski = Main.angielskoPolski;
		titleBarText = _titleBarText;

		int ii = 0;
		omitedWord : for (ii = 0; ii < _v.size(); ii++)
		{
			if (((SingleWord) _v.elementAt(ii)).slowoPoPolsku
					.equals(_omitedWord))
			{
				break omitedWord;
			}
		}
		init(_kat, _v);
		lb.setStartIndex(ii); // Omijamy wszystkie słowa znajdujące się przed
		// danym
		change();
	}

	// Przeciążony konstruktor
	private WordListPanel(int _kat, Vector _v, String _omitedWord, Form _back,
			String _titleBarText)
	{
		// Used by the language switch for search results, so the rebuilt panel keeps the same back
		// form and title.
		super(Main.getText(86));
		angielskoPolski = Main.angielskoPolski;
		back = _back;
		kat = _kat;
		titleBarText = _titleBarText;

		int ii = 0;
		omitedWord : for (ii = 0; ii < _v.size(); ii++)
		{
			if (((SingleWord) _v.elementAt(ii)).slowoPoPolsku
					.equals(_omitedWord))
			{
				break omitedWord;
			}
		}
		init(_kat, _v);
		lb.setStartIndex(ii); // Omijamy wszystkie słowa znajdujące się przed
		// danym
		change();
	}

	// ////////////////////////////// KONIEC KONSTRUKTORÓW
	// //////////////////////////////////

	public void init(int _kat, Vector v)
	{
		// Stored settings are read here; change uses them to decide whether a transcription is
		// shown.
		s = new Settings();
		s.loadDefault();
		listaSlow = v;
		kat = _kat;
		// North holds the title bar, Center the word list and South the footer with the
		// translation and transcription bars.
		setLayout(new BorderLayout());
		setScrollable(false);

		this.getStyle().setMargin(0, 0, 0, 0);
		this.getContentPane().getStyle().setMargin(0, 0, 0, 0);

		// v zawiera listę obiektów klasy SingleWord
		if (!v.isEmpty())
		{
			// Obsługa nagłówka kategorii
			if (titleBarText.length() == 0)
			{
				// With no title text, the title is built from the first entry, for example " >
				// kategoria > podkategoria".
				addComponent("North", titleBar = new GraphicBar(" > "
						+ ((SingleWord) v.elementAt(0)).kategoria + " > "
						+ ((SingleWord) v.elementAt(0)).podkategoria,
						ColorManager.HOME_PANEL_CATEGORY_BAR_FG_COLOR, ColorManager.HOME_PANEL_CATEGORY_BAR_BG_COLOR,
						false, 2, 2, 3, 0));
			}
			else
			{
				addComponent("North", titleBar = new GraphicBar(" > "
						+ titleBarText,ColorManager.HOME_PANEL_CATEGORY_BAR_FG_COLOR, ColorManager.HOME_PANEL_CATEGORY_BAR_BG_COLOR,
						false, 2, 2, 3, 0));
			}

			titleBar.getStyle().setBorder(Border.createLineBorder(1,ColorManager.POLE_KATEGORII_BORDER));

			Vector lab = new Vector();
			Vector mas = new Vector();

			// Builds two parallel vectors: lab holds the row text and mas the marker for each row.
			// In the English-Polish direction every marker is empty; otherwise "i" marks entries
			// that have info.
			if (angielskoPolski == true)
			{
				for (int n = 0; n < v.size(); n++)
				{
					lab.addElement(((SingleWord) v.elementAt(n)).slowoPoAngielsku);
					mas.addElement("");
				}
			}
			else
			{
				for (int n = 0; n < v.size(); n++)
				{
					lab.addElement(((SingleWord) v.elementAt(n)).slowoPoPolsku);

					if (((SingleWord) v.elementAt(n)).containsInfo())
					{
						mas.addElement("i");
					}
					else
					{
						mas.addElement("");
					}
				}
			}

			// Odd rows, even rows and the selected row each get their own colours but the same
			// padding, so the row heights match.
			Style parityElemStyle = new Style();
			parityElemStyle.setFgColor(ColorManager.LIST_PARITY_FG_COLOR);
			parityElemStyle.setBgColor(ColorManager.LIST_PARITY_BG_COLOR);
			parityElemStyle.setMargin(0,0,0,0);
			parityElemStyle.setPadding(5,5,3,0);
			parityElemStyle.setBgTransparency(55);

			Style unparityElemStyle = new Style();
			unparityElemStyle.setFgColor(ColorManager.LIST_UNPARITY_FG_COLOR);
			unparityElemStyle.setBgColor(ColorManager.LIST_UNPARITY_BG_COLOR);
			unparityElemStyle.setMargin(0,0,0,0);
			unparityElemStyle.setPadding(5,5,3,0);
			unparityElemStyle.setBgTransparency(55);

			Style selectedStyle = new Style();
			selectedStyle.setFgColor(ColorManager.LIST_SELECTED_FG_COLOR);
			selectedStyle.setBgColor(ColorManager.LIST_SELECTED_BG_COLOR);
			selectedStyle.setMargin(0,0,0,0);
			selectedStyle.setPadding(5,5,3,0);
			selectedStyle.setBgTransparency(55);

			addComponent("Center", lb = new ListBoxFast(lab, mas,
					parityElemStyle, unparityElemStyle, selectedStyle));
			lb.setIsScrollVisible(false);
			lb.getComponentAt(0).requestFocus(); // Od razu wskaż element o
			// indexie 0

			addComponent("South", cont = new Container());

			cont.getStyle().setBorder(Border.createLineBorder(1,ColorManager.POLE_KATEGORII_BORDER));

			cont.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
			cont.getStyle().setPadding(1, 1, 1, 1);

			cont.addComponent(tlumaczenieLabel = new GraphicBar(""));
			tlumaczenieLabel.setAligment(GraphicBar.ALIGN_CENTER);
			tlumaczenieLabel.getStyle().setBgColor(ColorManager.TRANSLATION_LABEL_BG_COLOR);
			tlumaczenieLabel.getStyle().setFgColor(ColorManager.TRANSLATION_LABEL_FG_COLOR);
			tlumaczenieLabel.getStyle().setPadding(5,5,3,0); //Marginesy
			tlumaczenieLabel.setSelectedStyle(tlumaczenieLabel.getStyle());
			
			cont.addComponent(transkrypcjaLabel = new GraphicBar(""));
			transkrypcjaLabel
					.setAligment(GraphicBar.ALIGN_CENTER);
			transkrypcjaLabel.getStyle().setBgColor(ColorManager.TRANSCRIPTION_LABEL_BG_COLOR);
			transkrypcjaLabel.getStyle().setFgColor(ColorManager.TRANSCRIPTION_LABEL_FG_COLOR);
			transkrypcjaLabel.getStyle().setPadding(5,5,3,0); //Marginesy
			transkrypcjaLabel.setSelectedStyle(transkrypcjaLabel.getStyle());
			
			// The audio icon is shown only in the Polish-English direction, the only direction in
			// which playback is allowed.
			tlumaczenieLabel.setAudioIcon(!angielskoPolski);
			tlumaczenieLabel.addActionListener(this);

			loadMenu();
			lb.addFocusListener(this);
			lb.addActionListener(this);

			// Fire, left, up and down arrive in actionPerformed as key events and match the switch
			// cases there.
			addGameKeyListener(Display.GAME_FIRE, this);
			addGameKeyListener(Display.GAME_LEFT, this);
			addGameKeyListener(Display.GAME_UP, this);
			addGameKeyListener(Display.GAME_DOWN, this);
			setCommandListener(this);

			// Key code 49 is the character '1' and opens the info popup; '5' is code 53 and plays
			// the word, as fire does.
			addKeyListener(49, this);
			addKeyListener('5', this);


			// show is the override below, which reloads Settings and calls change before this
			// extra change.
			show();
			change();

	
		}
		else
		{
			// For an empty vector no components are built and the form is not shown; only a popup
			// appears, with its text chosen by Main.isSearch.
			if (Main.isSearch == true)
			{
				new PopUpGenerator(Main.getText(104), PopUpGenerator.TYPE_INFORMATION).showIt();
			}
			else{
				new PopUpGenerator(Main.getText(122), PopUpGenerator.TYPE_INFORMATION).showIt();
			}
		}
	}

	// Metoda potrzebna do aktualizacji ekranu
	public void change()
	{
		// Pobierz zaznaczone słówko
		SingleWord sw = getSelectedSingleWord();

		// English-Polish shows the Polish word with no transcription. The other direction shows
		// the English word and, when the setting is on, the transcription in brackets, as in
		// "[transkrypcja]".
		if (angielskoPolski == true)
		{
			tlumaczenieLabel.setText(sw.slowoPoPolsku);
			transkrypcjaLabel.setText("");

		}
		else
		{
			tlumaczenieLabel.setText(sw.slowoPoAngielsku);

			if (s.getTranskrypcja() == true)
			{
				transkrypcjaLabel.setText("["
						+ sw.transkrypcja + "]");
			}
			else
			{
				transkrypcjaLabel.setText("");
			}
		}

		tlumaczenieLabel.setAudioIcon(!angielskoPolski);
		// Scrolls the list so the selected row stays on screen after keys or the player move the
		// selection.
		lb.ensureVisibility(lb.getSelectedLabel());
		cont.repaint();
	}

	// Metoda odpowiedzialna za ładowanie menu
	private void loadMenu()
	{
		// The number passed to OptionsIterator is chosen by kat: 6 for search results, 7 for kat
		// -5 and 3 for all other values.
		if (kat == WYNIK_WYSZUKIWANIA)
		{
			optionsIterator = new OptionsIterator(6);
		}
		else if (kat == -5)
		{
			optionsIterator = new OptionsIterator(7);
		}
		else
		{
			optionsIterator = new OptionsIterator(3);
		}

		while (optionsIterator.hasNext())
		{
			// Each option name becomes a Command; actionPerformed later maps the name back to its
			// position with optionsIterator.search.
			addCommand(new Command(optionsIterator.getNext(), 1));
		}

		getSoftButton(1).setText(Main.getText(4));
	}

	// Metoda pokazująca informacje o zaznaczonym słówku
	public void showInfo()
	{
		// The direction is read from Main.angielskoPolski, not from this panel's field.
		SingleWord sww = getSelectedSingleWord();

		// Sprawdź, czy słowo zawiera informacje

		if ((sww.containsInfo()) && (Main.angielskoPolski == false))
		{
			// sprawdzamy czy info jest puste (zwraca samo #)
			String ss = sww.info;

			// An info string of length 1 holds only the '#' separator, so nothing is shown.
			if (ss.length() == 1)
			{
				return;
			}

			Container c = new Container();
			c.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
			c.getStyle().setMargin(8, 8, 0, 0);
			c.setScrollable(false);

			// The info string is split at its first '#'. For example, "abc#def" gives "abc" after
			// Main.getText(83) and "def" after Main.getText(50); with no '#', the first part is
			// empty and the second is the whole string. Each "=" entry becomes a separator line.
			String[] pola = { Main.getText(47) + sww.slowoPoPolsku, "=",
					Main.getText(48) + sww.kategoria,
					Main.getText(49) + sww.podkategoria,
					"=",
					Main.getText(83)
							+ ss.substring(0,
									(ss.indexOf('#') == -1) ? 0 : ss.indexOf('#')),
					Main.getText(50)
							+ ss.substring(
									(ss.indexOf('#') == -1) ? 0 : ss
											.indexOf('#') + 1, ss.length()) };

			for (int i = 0; i < pola.length; i++)
			{
				if (pola[i].equals("="))
				{
					SplitLine sa = new SplitLine(ColorManager.FORM_BGCOLOR,ColorManager.PANEL_TITLEBAR_BG_COLOR,1,5,0);
					c.addComponent(sa);
				}
				else
				{
					GraphicBar g = new GraphicBar(pola[i], 0, ColorManager.FORM_BGCOLOR,false,5,0,5,5);
					g.getStyle().setMargin(0, 0, 0, 0);
					c.addComponent(g);
				}
			}

			c.revalidate();
			new PopUpGenerator("Phrase Info", c, PopUpGenerator.TYPE_INFORMATION).showIt();

		}
		else if (Main.angielskoPolski == false)
		{
			new PopUpGenerator(Main.getText(105), PopUpGenerator.TYPE_INFORMATION)
					.showIt();
		}
		else
		{
			new PopUpGenerator(Main.getText(106), PopUpGenerator.TYPE_INFORMATION)
					.showIt();
		}

	}

	// Metoda do pokazywania schowka
	public void showSchowek() throws RecordStoreException, IOException
	{
		// Opens the "GMSoft" record store, creating it if it is missing. Each record holds a UTF-8
		// clipboard name.
		RecordStore rs = RecordStore.openRecordStore("GMSoft", true);

		if (rs.getNumRecords() != 0)
		{

			Vector schowki = new Vector();

			// No filter and no comparator are passed, so the names come in the enumeration's own
			// order.
			RecordEnumeration re = rs.enumerateRecords(null, null, true);

			while (re.hasNextElement())
			{
				schowki.addElement(new String(re.nextRecord(), "UTF-8"));
			}

			// The store is closed before the popup, so it is not left open while the user chooses.
			rs.closeRecordStore();

			ListBoxFastButton llbox;

			Command c = new PopUpGenerator(Main.getText(63),
					llbox = new ListBoxFastButton(schowki),
					PopUpGenerator.TYPE_CONFIRM).show(0, 0, 0, 0, false);

			// The command named Main.getText(28) ends the action without saving.
			if (c.getCommandName().equals(Main.getText(28)))
			{
				return;
			}

			SingleWord sw = getSelectedSingleWord();
			// Saves the selected entry under the clipboard name chosen in the popup list.
			sw.saveTo(llbox.getSelectedButton().getText());

			new PopUpGenerator(Main.getText(64), PopUpGenerator.TYPE_TIMER)
					.showIt();

			this.repaint();

		}
		else
		{
			rs.closeRecordStore();
			Command c = new PopUpGenerator(Main.getText(62),
					PopUpGenerator.TYPE_CONFIRM).showIt();
			// With no clipboards stored, a SchowekListPanel is opened only when the chosen
			// command's name equals Main.getText(46).
			if (c.getCommandName().equals(Main.getText(46)))
			{
				new SchowekListPanel(false);
			}
		}
	}

	public void pointerPressed(int x, int y)
	{
		GraphicBar s = lb.getSelectedLabel();

		// Only y is tested. A press inside the selected row's vertical band goes to that row
		// unless auto-play runs; otherwise a press inside the translation bar's band goes to that
		// bar, whose action listener is this panel.
		if ((odtwarzacz == false && s != null) && (y > s.getAbsoluteY()) && (y < (s.getAbsoluteY() + s.getPreferredH())))
		{
			lb.getSelectedLabel().pointerPressed(x, y);
		}

		else if (y > this.tlumaczenieLabel.getAbsoluteY() && y < (this.tlumaczenieLabel.getAbsoluteY() + this.tlumaczenieLabel.getPreferredH()))
		{
			this.tlumaczenieLabel.pointerPressed(x, y);
		}

	}

	public void pointerReleased(int x, int y)
	{
		// A row under the pointer gets focus only above the translation bar and only when no
		// playback runs; focusGained then refreshes the footer through change.
		Component c = this.lb.getComponentAt(x, y);

		if (odtwarzacz == false && (c != null))
		{
			if (y < tlumaczenieLabel.getAbsoluteY())
				c.requestFocus();

		}
	}

	// //////////////// FOCUS LISTENER ////////////////
	public void focusGained(Component arg0)
	{
		this.change();
	}

	
	public void focusLost(Component arg0)
	{
	}

	

	// /////////////// ACTION LISTENER ////////////////
	public void actionPerformed(ActionEvent arg0)
	{

		try
		{
			// A null command means the event came from a registered key or from a GraphicBar icon,
			// so it is handled by key code.
			if (arg0.getCommand() == null)
			{ // Sprawdzamy, czy akcja jest komendą menu, czy zdarzeniem
				// klawiatury
				switch (arg0.getKeyEvent())
				{
				case Display.GAME_UP:

					lb.actionPerformedUp();

					if (lb.getComponentIndex(lb.getSelectedLabel()) == 0)
					{ // Jeśli component o indexie = 0 po scrollowaniu
						// jest zaznaczony, eventu nie wysyłamy
						change(); // Aktualizujemy dane
					}

					break;

				case Display.GAME_DOWN:
					if (!odtwarzacz)
					{
						// getFreeSpace tells the list how much height it has for rows.
						lb.actionPerformedDown(getFreeSpace());

						if (lb.getComponentIndex(lb.getSelectedLabel()) == lb
								.getComponentCount() - 1)
						{ // Jeśli component o indexie
							// największym
							// (count nie liczony od 0) po
							// scrollowaniu jest zaznaczony, eventu nie
							// wysyłamy
							change(); // Aktualizujemy dane
						}
					}
					break;

				case Display.GAME_LEFT:
					// Clears the playback flag before leaving, so a running Odtwarzacz stops its
					// loops.
					odtwarzacz = false;
					if (back == null)
					{
						new SubjectPanel(kat);
					}
					else
					{
						if (back != null)
						{
							back.show();
						}
					}
					break;
				case Display.GAME_FIRE:
				// Plays only in the Polish-English direction and not during auto-play; in the
				// English-Polish direction a popup with Main.getText(107) is shown instead.
				case 53:
				{
					if ((odtwarzacz == false) && (angielskoPolski == false))
					{
						Main.p66.play(getSelectedSingleWord().index);

					}
					else if (angielskoPolski == true)
					{
						new PopUpGenerator(Main.getText(107),
								PopUpGenerator.TYPE_INFORMATION).showIt();
					}
				}
					break;
				case 49: // INFO
					if (!odtwarzacz)
					{
						showInfo();
					}
					break;

				case GraphicBar.AUDIO_ICON_CLICKED:
					// Unlike the fire key, the audio icon plays even while auto-play runs.
					Main.p66.play(getSelectedSingleWord().index);
					break;
				case GraphicBar.INFO_ICON_CLICKED:
					if (!odtwarzacz)
					{
						showInfo();
					}
					break;
				}

			}
			else
			{
				// The player commands (Main.getText 76, 77 and 78) are matched by name first; the
				// same name is then also looked up in optionsIterator.
				String name = arg0.getCommand().getCommandName();

				if (name.equals(Main.getText(78)))
				{
					// Main.getText(78) pauses playback: it clears both stop flags, unfreezes the
					// rows and leaves only the Main.getText(77) and Main.getText(76) commands.
					this.odtwarzacz = false;
					gracz.control = false;
					lb.meltAllLabels();
					this.removeAllCommands();
					this.addCommand(new Command(Main.getText(77)));
					this.addCommand(new Command(Main.getText(76)));
				}
				else if (name.equals(Main.getText(76)))
				{
					removeAllCommands();
					// Main.getText(76) starts a new player thread from the currently selected row.
					this.odtwarzacz = true;
					gracz = new Odtwarzacz(this);
					gracz.start();
					this.addCommand(new Command(Main.getText(77)));
					this.addCommand(new Command(Main.getText(78)));
				}
				else if (name.equals(Main.getText(77)))
				{
					// Main.getText(77) stops playback, rebuilds the normal menu through loadMenu
					// and drops the thread reference.
					this.odtwarzacz = false;
					gracz.control = false;
					this.removeAllCommands();
					loadMenu();
					lb.meltAllLabels();
					gracz = null;
				}

				int n = optionsIterator.search(arg0.getCommand()
						.getCommandName());

				switch (n)
				{

				case 0: // Back
					if (back != null)
					{
						back.show();
					}
					else
					{
						new SubjectPanel(kat);
					}
					break;

				case 1: // Help
					odtwarzacz = false;
					new HelpPanel(this);

					break;

				case 2: // Home
					odtwarzacz = false;
					new HomePanel();
					break;

				case 3: // Setup
					odtwarzacz = false;
					new SettingsPanel(this);
					break;

				case 4: // Info
					showInfo();
					break;

				case 5: // Odtwarzacz
				{

					if (angielskoPolski == false)
					{
						odtwarzacz = true;
						this.removeAllCommands();
						this.repaint();

						gracz = new Odtwarzacz(this);
						gracz.start();

						this.addCommand(new Command(Main.getText(77)));
						this.addCommand(new Command(Main.getText(78)));

					}
					else
					{
						new PopUpGenerator(Main.getText(107),
								PopUpGenerator.TYPE_INFORMATION).showIt();
					}
				}
					break;

				case 6: // Schowek
					odtwarzacz = false;
					showSchowek();
					break;

				case 7: // Przejdź do panelu wyszukiwarki
					odtwarzacz = false;
					new SearchPanel(this);
					break;

				case 8: // Przestaw listę na podstawie wybrania drugiego języka
				{

					odtwarzacz = false;

					String slowo = getSelectedSingleWord().slowoPoPolsku;

					// Categories toggle the global direction and rebuild the list sorted for the
					// new direction, English order with sortENG and Polish order with sortPL.
					// Main.DIALOGS_ID keeps its order. slowo makes the new list start at the same
					// entry.
					if (kat >= 0) // Ładuje kategorie
					{
						Main.angielskoPolski = !Main.angielskoPolski;

						if (Main.angielskoPolski == true)

							if (kat != Main.DIALOGS_ID)
							{
								new WordListPanel(kat,
										Main.database.sortENG(listaSlow),
										slowo, GET_KATEGORY_PROPER_STRING);
							}
							else
							{
								new WordListPanel(kat, listaSlow, slowo,
										GET_KATEGORY_PROPER_STRING);
							}
						else

						{
							if (kat != Main.DIALOGS_ID)
							{
								new WordListPanel(kat,
										Main.database.sortPL(listaSlow),
										slowo, GET_KATEGORY_PROPER_STRING);
							}
							else
							{
								new WordListPanel(kat, listaSlow, slowo,
										GET_KATEGORY_PROPER_STRING);
							}
						}
					}
					else if (kat == WSZYSTKIE)
					{
						Main.angielskoPolski = !Main.angielskoPolski;

						new WordListPanel(back,
								Main.angielskoPolski ? Main.database
										.sortENG(listaSlow) : Main.database
										.sortPL(listaSlow), titleBarText,
								slowo);
					}
					else if (kat == WYNIK_WYSZUKIWANIA)
					{
						// Switch dla wyników wyszukiwania
						Main.angielskoPolski = !Main.angielskoPolski;
						// Read from this panel's list, so this is the same word as slowo.
						String szukaneSlowo = getSelectedSingleWord().slowoPoPolsku;

						new WordListPanel(
								WYNIK_WYSZUKIWANIA,
								Main.angielskoPolski ? Main.database
										.sortENG(listaSlow) : Main.database
										.sortPL(listaSlow), szukaneSlowo, back,
										Main.getText(61));
					}
				}
					break;
				case 9:
				{
					System.out.println("HERE");
					odtwarzacz = false;

					if (angielskoPolski == false)
					{
						Main.p66.play(getSelectedSingleWord().index);
					}
					else
					{
						new PopUpGenerator(Main.getText(107),
								PopUpGenerator.TYPE_INFORMATION).showIt();
					}
				}
					break;
				}
			}
		}
		catch (NullPointerException e)
		{
			// Null pointer errors are only printed; any other exception goes to ExceptionAnalizer
			// with code 15.
			e.printStackTrace();
		}
		catch (Exception e)
		{
			new ExceptionAnalizer(e, 15);
		}
	}

	// Zwraca słówko (z wektora z danymi) dla zaznaczonego elementu listy
	public SingleWord getSelectedSingleWord()
	{
		// Depends on lb's element indexes matching positions in listaSlow.
		return (SingleWord) listaSlow.elementAt(lb.getIndexOfSelectedElement());
	}

	public int getFreeSpace()
	{
		// Height left for list rows: content height minus the translation bar, the title bar and
		// the transcription bar. For example, 300 - 30 - 20 - 25 = 225.
		return this.getContentPane().getHeight()
				- tlumaczenieLabel.getHeight() - titleBar.getHeight()
				- ((transkrypcjaLabel == null) ? 0 : transkrypcjaLabel.getHeight());
	}

	public void show()
	{
		// Settings are reloaded on every show, so whether a transcription is shown follows the
		// stored value each time the panel appears.
		s = new Settings();
		s.loadDefault();

		super.show();
		change();
	}

	// //////////////////// KLASA POZNIEJ RYSOWANA W TLE /////////////////////

	public static class Odtwarzacz extends Thread implements Runnable
	{
		/**
		 * Cleared by the pause and stop commands; run checks it at the start of each repetition.
		 */
		volatile boolean control;
		private final WordListPanel owner;

		public Odtwarzacz(WordListPanel panel)
		{
			super();

			this.owner = panel;

			control = true;
		}

		public void run()
		{
			Player p = null;

			Settings s = new Settings();
			s.loadDefault();

			// Extra pause between clips, in seconds.
			long pauza = s.getPauza();

			int from = owner.lb.getIndexOfSelectedElement();

			// Rows stay frozen during playback until a command or the end of a run without looping
			// melts them.
			owner.lb.frozeAllLabels();

			// Playback stops at the end of the list, when the panel flag is cleared, or when the
			// global direction becomes English-Polish.
			for (int n = from; (n < owner.lb.getNumberOfElements())
					&& owner.odtwarzacz && (Main.angielskoPolski == false); n++)
			{

				// Each entry is played getKrotnosc times.
				for (int m = 0; (m < s.getKrotnosc()) && owner.odtwarzacz; m++)
				{

					try
					{

						// Returning here skips the final reset of owner.odtwarzacz, which the
						// command that cleared control has already cleared.
						if (control == false)
							return;

						// jeśli zaznaczony jest ostatni widoczny element,
						// przewiń listę

						if (((owner.lb.getComponentIndex(owner.lb
								.getSelectedLabel()) == owner.lb
								.getComponentCount() - 1) && (n != from)))
						{
							owner.lb.actionPerformedDown(owner.getFreeSpace());
							owner.change();

						}
						else
						{
							Component c = owner.lb.getComponentAt(n
									- owner.lb.getStartIndex());
							c.requestFocus();
						}

						try
						{
							// Playback errors are ignored, so p stays null and the sleep uses the
							// fallback length.
							p = Main.p66
									.play_force(((SingleWord) owner.listaSlow
											.elementAt(n)).index);
						}
						catch (Exception e)
						{

						}

						// When the last entry plays and looping is off, the rows are unfrozen and
						// the pause and play commands (Main.getText 77 and 76) are offered again.
						if ((owner.lb.getIndexOfSelectedElement() == owner.lb
								.getNumberOfElements() - 1)
								&& (s.getPetla() == false))
						{
							if (n == owner.lb.getNumberOfElements() - 1)
							{
								owner.lb.meltAllLabels();
								owner.removeAllCommands();
								owner.addCommand(new Command(Main.getText(77)));
								owner.addCommand(new Command(Main.getText(76)));
								owner.change();
								owner.repaint();
							}

						}
						try
						{
							// getDuration is in microseconds, with -1 meaning unknown. For
							// example, a 2,000,000 µs clip with pauza 1 sleeps 2000 + 500 + 1000 =
							// 3500 ms.
							long duration = (p == null) ? 0 : p.getDuration();

							// korekta Player66
							if (duration == -1 || duration == 0)
								duration = Player66.getLengthInMicroseconds();

							sleep((duration / 1000) + 500 + pauza * 1000);
							
						}
						catch (InterruptedException ex)
						{
							new ExceptionAnalizer(ex, 1006);
						}
						catch (OutOfMemoryError e)
						{
							p.close();
							p = null;
							e.printStackTrace();
							Main.setIsAlreadyPlaying(false);
						}
						
						// p is null here when the clip failed to play or the catch above closed it.
						if (p != null)
							p.close();
						p = null;
					}
					catch (OutOfMemoryError e)
					{
						if (p != null)
							p.close();
						p = null;
						e.printStackTrace();
						Main.setIsAlreadyPlaying(false);
					}
				}

				// With looping on, n is set to -1 so that the increment restarts at 0, and the
				// list scrolls back to the top.
				if ((s.getPetla() == true)
						&& (n == owner.lb.getNumberOfElements() - 1))
				{

					n = -1;
					owner.lb.setStartIndex(0);
				}

			}

			// Clearing the flag lets the key and pointer handlers navigate again.
			owner.odtwarzacz = false;
		}
	}

}
