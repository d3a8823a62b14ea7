/*
 * Shows the names stored in the GMSoft record store as a list of buttons; each name is also the
 * name of its own record store. Picking a name opens SchowekWordListPanel for it. The
 * OptionsIterator commands open other panels or add, rename or delete entries through
 * SchowekManager and direct record-store calls. lastSelected is static, so the focused index
 * carries over to new instances and show() restores it. When GMSoft is empty, the user is offered
 * an add, or sent straight to add.
 */
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Display;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.Style;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SchowekListPanel extends GraphicForm implements ActionListener, FocusListener{
	private OptionsIterator oi;
	private SchowekManager sm=new SchowekManager();
	private ListBoxFastButton lb;
	private Vector lab;
	/**
	 * Written by focusGained and read by show.
	 */
	public static int lastSelected;
	private boolean goFromHome = true;
	
	/**
	 * Builds the panel, then starts the list at the position of selected in lab, or at 0 if it is
	 * not found.
	 */
	SchowekListPanel(String selected)throws RecordStoreException{
		this(true);
		int id=0;
		for(int n=0; n<lab.size(); n++){
			if(lab.elementAt(n).equals(selected)){
				id=n;
				break;
			}
		}
		lb.setStartIndex(id);
	}
	
	/**
	 * goFromHome only matters when GMSoft is empty; it decides whether the user is asked before
	 * add is called.
	 */
	SchowekListPanel(boolean goFromHome)throws RecordStoreException{
		super(Main.getText(86));
		this.goFromHome = goFromHome;
		setLayout(new BorderLayout());
		getStyle().setBgColor(ColorManager.FORM_BGCOLOR);
		getStyle().setMargin(0, 0, 0, 0);
		getStyle().setBgColor(ColorManager.LIST_UNPARITY_BG_COLOR);
		getContentPane().getStyle().setMargin(0, 0, 0, 0);
		
		GraphicBar titleBar;
		addComponent("North", titleBar=new GraphicBar(
				Main.getText(25),
					ColorManager.HOME_PANEL_CATEGORY_BAR_FG_COLOR,
					ColorManager.HOME_PANEL_CATEGORY_BAR_BG_COLOR,
					false,2,2,3,0));
		titleBar.getStyle().setBorder(Border.createLineBorder(1, ColorManager.POLE_KATEGORII_BORDER));
		
		//Check list of schowki!!!
		RecordStore rs=RecordStore.openRecordStore("GMSoft", true);
		if(rs.getNumRecords()>0){
			RecordEnumeration re=rs.enumerateRecords(null,null,true);
			Vector mas=new Vector();
			
			lab=new Vector();
			try{
				while(re.hasNextElement()){
					byte[] b=re.nextRecord();
					// Names are decoded as UTF-8, matching how addItem and the rename code write
					// them.
					lab.addElement(new String(b,"UTF-8"));
					mas.addElement("");
				}
			}catch(UnsupportedEncodingException e){
				new ExceptionAnalizer(e, 4000);
			}
				
				Style parityElemStyle=new Style();
				parityElemStyle.setFgColor(ColorManager.LIST_PARITY_FG_COLOR);
				parityElemStyle.setBgColor(ColorManager.LIST_PARITY_BG_COLOR);
				parityElemStyle.setMargin(0,0,0,0);
				parityElemStyle.setPadding(5,5,3,0);
				Style unparityElemStyle=new Style();
				unparityElemStyle.setFgColor(ColorManager.LIST_UNPARITY_FG_COLOR);
				unparityElemStyle.setBgColor(ColorManager.LIST_UNPARITY_BG_COLOR);
				unparityElemStyle.setMargin(0,0,0,0);
				unparityElemStyle.setPadding(5,5,3,0);
				Style selectedStyle=new Style();
				selectedStyle.setFgColor(ColorManager.LIST_SELECTED_FG_COLOR);
				selectedStyle.setBgColor(ColorManager.LIST_SELECTED_BG_COLOR);
				selectedStyle.setMargin(0,0,0,0);
				selectedStyle.setPadding(5,5,3,0);
				
				// lab goes through sortString before the list box is built from it.
				Main.database.sortString(lab);
				addComponent("Center",lb=new ListBoxFastButton(lab,parityElemStyle,unparityElemStyle,selectedStyle));
			
				//Zamykam Schowek
				rs.closeRecordStore();
				
				//Pozostałe inicjacje
				lb.getComponentAt(0).requestFocus();
				lb.setIsScrollVisible(false);
				lb.getStyle().setBgColor(ColorManager.FORM_BGCOLOR);
				oi=new OptionsIterator(4);
				while(oi.hasNext()){
					addCommand(new Command(oi.getNext(),0));
				}
				setCommandListener(this);
				lb.addActionListener(this);
				lb.addFocusListener(this);
				addGameKeyListener(Display.GAME_DOWN, this);
				addGameKeyListener(Display.GAME_UP, this);
				addGameKeyListener(Display.GAME_LEFT, this);
				addGameKeyListener(Display.GAME_RIGHT, this);
				show();
			}else{//No schowki
				rs.closeRecordStore();
				// Asks first; the add runs only if the answer is text 46. If no entry exists
				// afterwards, the home panel opens instead.
				if(goFromHome){
					Command c=new PopUpGenerator(Main.getText(94), PopUpGenerator.TYPE_CONFIRM).showIt();
					if(c.getCommandName().equals(Main.getText(46))){
						add();
					}
					if(sm.getSchowekList().length==0)new HomePanel();
				}else{
					add();
				}
		}
	}
	
	/**
	 * Opens an existing store, so a missing table throws RecordStoreException. Names are compared
	 * after trimming, so "abc " and "abc" count as equal. The store is closed on both the match
	 * and no-match paths.
	 */
	private boolean checkIt(String table, String key)throws RecordStoreException{
		
		RecordStore rs=RecordStore.openRecordStore(table, false);
		RecordEnumeration re=rs.enumerateRecords(null, null, true);
		try{
			while(re.hasNextElement()){
				 if(new String(rs.getRecord(re.nextRecordId()),"UTF-8").trim().equals(key.trim())){
					 rs.closeRecordStore();
					 return true;
				 }
			}
		}catch(UnsupportedEncodingException e){
			new ExceptionAnalizer(e, 4000);
		}
		rs.closeRecordStore();
		return false;
	}
	
	/**
	 * Asks for confirmation only when the entry's store holds records, and answer text 28 cancels.
	 * Empty entries are deleted without asking.
	 */
	private void deleteIt(String key)throws RecordStoreException{
		RecordStore rs=RecordStore.openRecordStore(key, false);
		boolean isEmpty=rs.getNumRecords()==0;
		rs.closeRecordStore();
		if(!isEmpty){
			Command c=new PopUpGenerator(Main.getText(27), PopUpGenerator.TYPE_CONFIRM).showIt();
			if(c.getCommandName().equals(Main.getText(28))){
				return;
			}
		}
		sm.deleteItem(key);
	}
	
	/**
	 * Any answer except text 28 goes on. An empty or existing name only shows an information
	 * popup. Otherwise the name is registered and a new panel opens focused on it.
	 */
	public void add()throws RecordStoreException{
		MainTextField tf=new MainTextField(MainInputField.POLISH_LANGUAGE);
		Command c=new PopUpGenerator(Main.getText(115), Main.getText(29), tf).show(0, 0, 0, 0, false);
		if(!c.getCommandName().equals(Main.getText(28))){
			String nazwa=tf.getProperText();
			tf.close();
			if(nazwa.equals("") || checkIt("GMSoft", nazwa)==true){
				new PopUpGenerator(Main.getText(31),PopUpGenerator.TYPE_INFORMATION).showIt();
			}else{
				sm.addItem(nazwa);
				new SchowekListPanel(nazwa);
			}
		}
	}
	
	/**
	 * super.show() can move focus, which calls focusGained and overwrites lastSelected, so the
	 * value is saved and put back. An index past the last entry falls back to 0, e.g. after a
	 * deletion.
	 */
	public void show(){
		int tmp=lastSelected;
		super.show();
		lastSelected=tmp;
		if(lastSelected>=lb.getNumberOfLabels())lastSelected=0;
		lb.getComponentAt(lastSelected).requestFocus();
	}
	
	/**
	 * Events without a command are keys: left goes home, down and up move the selection, and any
	 * other key opens the selected entry. Any exception goes to ExceptionAnalizer with code 9 and
	 * is printed.
	 */
	public void actionPerformed(ActionEvent event){
		try{
		if(event.getCommand()==null){
			switch(event.getKeyEvent()){
				case Display.GAME_LEFT:{
					new HomePanel();
					break;
				}
				case Display.GAME_DOWN:{
					lb.actionPerformedDown();
					break;
				}
				case Display.GAME_UP:{
					lb.actionPerformedUp();
					break;
				}
				default:{
					if(lb!=null){
						new SchowekWordListPanel(lb.getSelectedButton().getText());
					}else{
						new PopUpGenerator(Main.getText(26), PopUpGenerator.TYPE_INFORMATION).showIt();
					}
					break;
				}
			}
		}else{
		// The command is found by its text among the OptionsIterator names, and the case numbers
		// follow that order.
		int n=oi.search(event.getCommand().getCommandName());
		String key;
		switch(n){
			case 0:{
				new HomePanel();
				break;
			}
			case 1:{//Help
				new HelpPanel(this);
				break;
			}
			case 2:{//Rejestration
				new RejestrationPanel(this);
				break;
			}
			case 3:{
				new SettingsPanel(this);
				break;
			}
			case 4:{//Delete
				key=lb.getSelectedButton().getText();
					deleteIt(key);
					// The panel is rebuilt so the list reflects the deletion.
					new SchowekListPanel(true);
					break;
				}
			// A rename adds the new name to GMSoft and copies every record of the old store into a
			// store under the new name, in enumeration order. deleteItem then drops the old store
			// and its name. Answer text 95 cancels, and an unchanged name does nothing.
			case 5:{//Edit
				if(lb==null)new PopUpGenerator(Main.getText(26), PopUpGenerator.TYPE_INFORMATION).showIt();
				else{	
					key=lb.getSelectedButton().getText();
					MainTextField tf=new MainTextField(MainInputField.POLISH_LANGUAGE, key);
					Command c=new PopUpGenerator(Main.getText(114), Main.getText(32), tf).show(0, 0, 0, 0, false);
					String nazwa=tf.getProperText();
					tf.close();
					if(!c.getCommandName().equals(Main.getText(95))){
					if(!nazwa.equals(key)){
						if(checkIt("GMSoft",nazwa)==true || nazwa.equals("")){
							new PopUpGenerator(Main.getText(34),PopUpGenerator.TYPE_INFORMATION).showIt();
						}else{
							RecordStore rs=RecordStore.openRecordStore("GMSoft", false);
							rs.addRecord(nazwa.getBytes("UTF-8"), 0, nazwa.getBytes("UTF-8").length);
							rs.closeRecordStore();
							rs=RecordStore.openRecordStore(key, false);
							RecordStore rs2=RecordStore.openRecordStore(nazwa, true);
							RecordEnumeration re=rs.enumerateRecords(null,null,true);
							while(re.hasNextElement()){
								int id=re.nextRecordId();
								byte[] b=rs.getRecord(id);
								rs2.addRecord(b, 0, rs.getRecordSize(id));
							}
							rs.closeRecordStore();
							rs2.closeRecordStore();
							sm.deleteItem(key);
							new PopUpGenerator(Main.getText(33),PopUpGenerator.TYPE_INFORMATION).showIt();
							new SchowekListPanel(nazwa);
						}
					}
					}
				}
				break;
			}
			case 6:{//Add
				add();
				break;
			}
			case 7:{//Search
				new SearchPanel(this);
				break;
			}
			case 8:{//Show
				if(lb!=null){
					new SchowekWordListPanel(lb.getSelectedButton().getText());
				}else{
					new PopUpGenerator(Main.getText(26), PopUpGenerator.TYPE_INFORMATION).showIt();
				}
				break;
			}
		}
		}
		}catch(Exception e){
			new ExceptionAnalizer(e, 9);
			e.printStackTrace();
		}
	}

	/**
	 * Records the index of the focused button for show to restore.
	 */
	public void focusGained(Component component) {
		lastSelected=lb.getComponentIndex(component);
	}

	public void focusLost(Component component) {
		
	}

}
