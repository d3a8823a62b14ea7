/*
 * Builds LWUIT dialogs for messages, questions, progress and text input, with one constructor per
 * layout. Most constructors apply shared colours through setProperColors, add soft commands
 * labelled from Main.getText and GraphicBar rows, and store an estimated height in
 * prefferedHeight. showIt uses that height to choose equal top and bottom margins that centre the
 * dialog, then shows it and returns the chosen command. In the text-field variant the dialog
 * registers itself for keys and the field's action button, and actionPerformed passes those events
 * on to the field.
 */
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;

public class PopUpGenerator extends Dialog implements ActionListener {
	/**
	 * Read only by the (information, component, type) and (information, type) constructors;
	 * TYPE_TIME_FAST matches no branch in either.
	 */
	public static final int TYPE_CONFIRM=1;
	public static final int TYPE_TIMER=2;
	public static final int TYPE_INFORMATION=3;
	public static final int TYPE_TIME_FAST=4;
	
	/**
	 * Set only by the text-field constructor; actionPerformed forwards events only when this holds
	 * a MainTextField.
	 */
	private Component addedElement=null;
	/**
	 * Estimated height in pixels read by showIt; the progress-bar and two-command constructors
	 * never set it, so it stays 0 there.
	 */
	public int prefferedHeight;
	/**
	 * do wyswietlania ladnych informacji
	 * @param title
	 * @param information
	 */
		PopUpGenerator(String title,String information)
		{
			super();
			setTitle(title);
			setProperColors();
			setBackCommand(new Command(Main.getText(46)));
			this.addCommand(new Command(""));
			this.addCommand(new Command(Main.getText(46)));
			setLayout(new BoxLayout(BoxLayout.Y_AXIS));
			
			
			GraphicBar g=new GraphicBar(information, 16777215, 0, false, 2, 2, 2, 2);
			g.setFocusable(false);
			g.setAligment(GraphicBar.ALIGN_CENTER);
			this.addComponent(g );
			
				// Sums the message bar, the title and the first soft button, plus a 20-pixel
				// margin.
				prefferedHeight=g.getPreferredH()+this.getTitleComponent().getPreferredH()+getSoftButton(0).getPreferredH()+20;
		}
		
		/**
		 * do pytania z komorka edycyjna
		 * @param title
		 * @param information
		 * @param ta
		 */
		PopUpGenerator(String title,String information,MainTextField ta)
		{
			
		
			super();
		
			setTitle("");
			setProperColors();
			setBackCommand(new Command(Main.getText(46)));
			Command c=new Command(Main.getText(28));
			this.addCommand(c );
			this.addCommand(new Command(Main.getText(46)));
			// Replaces the back command set earlier, so back now maps to a new command labelled
			// with text 28 instead of text 46.
			this.setBackCommand(new Command(Main.getText(28)));
			
			setLayout(new BoxLayout(BoxLayout.Y_AXIS));
			
			GraphicBar g=new GraphicBar(title, ColorManager.PANEL_TITLEBAR_FG_COLOR, ColorManager.PANEL_TITLEBAR_BG_COLOR, false, 2,2,20,0);
			g.setFocusable(false);
			g.setAligment(GraphicBar.ALIGN_CENTER);
			this.addComponent(g );
			
			 g=new GraphicBar(information, 0, ColorManager.FORM_BGCOLOR,false, 2,2,5,0);
			g.setFocusable(false);
			
			this.addComponent(g );
			
			this.addedElement=ta;
			this.addComponent(ta );
			// A press on the field's action button comes back to actionPerformed, which turns it
			// into a fire key for the field.
			ta.getActionButton().addActionListener(this);
			ta.getStyle().setMargin(0, 0,3,3);
			
			// Left, right and fire plus the keypad digits, '#' and '*' are captured so they reach
			// the text field while the dialog holds focus.
			this.addGameKeyListener(Display.GAME_LEFT, this);
			this.addGameKeyListener(Display.GAME_RIGHT, this);
			this.addGameKeyListener(Display.GAME_FIRE, this);
			this.addKeyListener('0', this);
			this.addKeyListener('1', this);
			this.addKeyListener('2', this);
			this.addKeyListener('3', this);
			this.addKeyListener('4', this);
			this.addKeyListener('5', this);
			this.addKeyListener('6', this);
			this.addKeyListener('7', this);
			this.addKeyListener('8', this);
			this.addKeyListener('9', this);
			this.addKeyListener('#', this);
			this.addKeyListener('*', this);
			getStyle().setBgColor(ColorManager.FORM_BGCOLOR);
			
			// Nearly the full display height, 10 pixels short: on a 320-pixel display this is 310.
			prefferedHeight=Display.getInstance().getDisplayHeight()-10;
			
		}
		
		/**
		 * do wyswietlania informacji z Okrojona setoscia
		 * @param information
		 * @param ta
		 * @param type : TYPE_CONFIRM, TYPE_INFORMATION
		 */
		PopUpGenerator(String information,Component ta,int type)
		{
			super();
			
			
		
			setTitle("");
			setProperColors();
			
		// Only TYPE_INFORMATION and TYPE_CONFIRM add commands; any other type leaves the dialog
		// without soft commands.
		if(type==PopUpGenerator.TYPE_INFORMATION){
			 this.addCommand(new Command(""));
			this.addCommand(new Command(Main.getText(46)));
		}
			
		if(type==PopUpGenerator.TYPE_CONFIRM){
			 this.addCommand(new Command(Main.getText(28)));
			final Command c=new Command(Main.getText(46));
			this.addCommand(c);
			// Fire triggers the second command, so it acts like pressing it.
			this.addGameKeyListener(Display.GAME_FIRE, new ActionListener(){
				public void actionPerformed(ActionEvent arg0) {
					c.actionPerformed(arg0);
					// Runs the command's own listeners and then hands c to the dialog's
					// actionCommand, so fire is handled as though c had been picked.
					PopUpGenerator.this.actionCommand(c);
					
				}
				
			});
		}
			setLayout(new BorderLayout());
			
			GraphicBar g=new GraphicBar(information, ColorManager.PANEL_TITLEBAR_FG_COLOR, ColorManager.PANEL_TITLEBAR_BG_COLOR, false, 2, 2,20,0);
			g.setAligment(GraphicBar.ALIGN_CENTER);
		
			addComponent(BorderLayout.NORTH,g );
			addComponent(BorderLayout.CENTER,ta);
				// Capped at the display height: a 60-pixel bar with a 400-pixel component on a
				// 320-pixel display gives 320.
				prefferedHeight=Math.min(g.getPreferredH()+ta.getPreferredH(),Display.getInstance().getDisplayHeight());
		}
		
		/**
		 * do wyswietlania progress baru
		 * @param information
		 * @param ta
		 */
			PopUpGenerator(String information,ProgressBar ta)
			{
				super();
				
				
			
				setTitle("");
				setProperColors();
				
		
				 // No height is set in this constructor, so showIt works from a prefferedHeight of
				 // 0.
				 this.addCommand(new Command(Main.getText(28)));
				final Command c=new Command(Main.getText(46));
				this.addCommand(c);
			
				setLayout(new BoxLayout(BoxLayout.Y_AXIS));
				
				GraphicBar g=new GraphicBar(information, 16777215, 0, false, 2, 2, 2, 2);
				g.setFocusable(false);
				
				this.addComponent(g );
				this.addComponent(ta);
				this.addGameKeyListener(Display.GAME_FIRE, new ActionListener(){
					public void actionPerformed(ActionEvent arg0) {
						c.actionPerformed(arg0);
						PopUpGenerator.this.actionCommand(c);
						
					}
					
				});
			}
			
		
		/**
		 * do wyswietlania ladnych informacji z opcjami dalszego dzialania
		 * @param information
		 * @param one: pierwsza opcja
		 * @param two: druga opcja
		 */
			PopUpGenerator(String information,Command one,Command two)
			{
				super();
				
				
			
				setTitle("");
				setProperColors();
				
				// setBackCommand runs first with one and then with two, so two is the back command
				// that remains.
				this.setBackCommand(one);
				 this.addCommand(one);
					this.addCommand(two);
					this.setBackCommand(two);
					setLayout(new BoxLayout(BoxLayout.Y_AXIS));
					
					GraphicBar g=new GraphicBar(information, 16777215, 0, false, 2, 2, 2, 2);
					g.setFocusable(true);
					
					this.addComponent(g );
					
			}
			
			
		/**
		 * do wyswietlania ladnych informacji	
		 * @param information
		 * @param type : TYPE_CONFIRM, TYPE_TIMER, TYPE_INFORMATION
		 */
		PopUpGenerator(String information,int type)
		{
			super();
			
			
		
			setTitle("");
			setProperColors();
			
			// c is shared by all three branches and by the fire listener below, so for TYPE_TIMER
			// fire still acts on c even though c is not added as a soft command.
			final Command c=new Command(Main.getText(46));
	
			this.setLayout(new BorderLayout());
			GraphicBar g;
			switch(type){
			case PopUpGenerator.TYPE_CONFIRM:
			this.addCommand(new Command(Main.getText(28)));
				this.addCommand(c);
			
				 g=new GraphicBar(information, 0, ColorManager.FORM_BGCOLOR, false, 2, 2,2,2);
				 g.setFocusable(false);
				 g.setAligment(GraphicBar.ALIGN_CENTER);
				 g.getStyle().setMargin(8,8,0,0);
				 g.getStyle().setPadding(0,0,20,5);
				 g.setVerticalAligment(GraphicBar.ALIGN_MIDDLE);
				 this.addComponent(BorderLayout.CENTER,g );
					// The message bar plus the second soft button plus 20 pixels; the timer and
					// information cases use the same sum.
					this.prefferedHeight=g.getPreferredH()+this.getSoftButton(1).getPreferredH()+20;
				break;
				
			case PopUpGenerator.TYPE_TIMER:
				
				 g=new GraphicBar(information, 0, ColorManager.FORM_BGCOLOR, false, 2, 2,2,2);
				 g.setFocusable(false);
				 g.setAligment(GraphicBar.ALIGN_CENTER);
				 g.getStyle().setMargin(8,8,0,0);
				 g.getStyle().setPadding(0,0,20,5);
				 g.setVerticalAligment(GraphicBar.ALIGN_MIDDLE);
				 this.addComponent(BorderLayout.CENTER,g );
				//	HAS TIMEOUT AS 1s
				this.setTimeout(1000);
					// No commands are added for this type, so the dialog leaves either through its
					// timeout or through the fire listener.
					prefferedHeight=g.getPreferredH()+this.getSoftButton(1).getPreferredH()+20;
				break;
				
			case PopUpGenerator.TYPE_INFORMATION:
				this.setTitle("");
				this.addCommand(new Command(""));
				this.addCommand(c);
			
				 g=new GraphicBar(information, 0, ColorManager.FORM_BGCOLOR, false, 2, 2,2,2);
				 g.setFocusable(false);
				 g.setAligment(GraphicBar.ALIGN_CENTER);
				 g.getStyle().setMargin(8,8,0,0);
				 g.getStyle().setPadding(0,0,20,5);
				 g.setVerticalAligment(GraphicBar.ALIGN_MIDDLE);
				 this.addComponent(BorderLayout.CENTER,g );
					prefferedHeight=g.getPreferredH()+this.getSoftButton(1).getPreferredH()+20;
				break;
				
			}
			

				this.addGameKeyListener(Display.GAME_FIRE, new ActionListener(){
					public void actionPerformed(ActionEvent arg0) {
						c.actionPerformed(arg0);
						PopUpGenerator.this.actionCommand(c);
						
					}
					
				});
		}
		
		
		/**
		 * do wyswietlania ladnych informacji z przewijaniem
		 * @param title
		 * @param subtitle
		 * @param information
		 */
		PopUpGenerator(String title,String subtitle,String information)
		{
			super();
			
						
			setProperColors();
			setBackCommand(new Command(Main.getText(46)));
			this.addCommand(new Command(""));
			this.addCommand(new Command(Main.getText(46)));
			setLayout(new BoxLayout(BoxLayout.Y_AXIS));
			
			GraphicBar g=new GraphicBar(title, 16777215, 248, false, 2, 2, 2, 2);
			g.setFocusable(false);
			g.getStyle().setMargin(8,0,0,0);
			g.getStyle().setPadding(1,1,20,0);
			g.setAligment(GraphicBar.ALIGN_CENTER);
			
			this.addComponent(g );
			
			
			// Starts from the title bar and first soft button heights plus 35 pixels; the subtitle
			// and body heights are added as each bar is built.
			prefferedHeight=g.getPreferredH()+this.getTitleComponent().getPreferredH()+getSoftButton(0).getPreferredH()+35;
			
			g=new GraphicBar(subtitle, 16777215, 255, false, 2, 2, 2, 2);
			g.setFocusable(false);
			g.setAligment(GraphicBar.ALIGN_CENTER);
			g.getStyle().setPadding(1,1,20,0);
			this.addComponent(g );
			prefferedHeight+=g.getPreferredH();
			g=new GraphicBar(information, 0, 16777215, false, 2, 2, 2, 2);
			g.setFocusable(false);
			g.setAligment(GraphicBar.ALIGN_CENTER);
			
			this.addComponent(g );
			g.getStyle().setMargin(0,8,0,0);
			prefferedHeight+=g.getPreferredH();
		}		
		
		
		/**
		 * Each constructor calls this after super(), so every variant shares the background, menu
		 * colours and title padding.
		 */
		private void setProperColors()
		{
			this.getStyle().setBgColor(ColorManager.FORM_BGCOLOR);
		
			this.getMenuStyle().setBgColor(ColorManager.PANEL_TITLEBAR_BG_COLOR);
			this.getMenuStyle().setFgColor(ColorManager.PANEL_TITLEBAR_FG_COLOR);
			this.getTitleComponent().getStyle().setPadding(2, 2, 3, 0);
		}
		
		public Command showIt()
		{
			int prefferedHeightN;
			// The height used for centring is never less than the dialog's own width minus 10.
			if(prefferedHeight<this.getWidth()-10)
				prefferedHeightN=this.getWidth()-10;
			else
				prefferedHeightN=prefferedHeight;
			// Top and bottom margins are (display height - height) / 2, or 5 when that is not
			// positive; left and right are 5. A 320-pixel display and a height of 200 give 60 at
			// top and bottom.
			return show((Display.getInstance().getDisplayHeight()-prefferedHeightN)/2>0?(Display.getInstance().getDisplayHeight()-prefferedHeightN)/2:5,
					(Display.getInstance().getDisplayHeight()-prefferedHeightN)/2>0?(Display.getInstance().getDisplayHeight()-prefferedHeightN)/2:5,5,5,false);
		}
		
		/**
		 * Only the text-field constructor registers this dialog as a listener, so other variants
		 * never reach this method through those registrations.
		 */
		public void actionPerformed(ActionEvent arg0) {
			try{
			if(this.addedElement instanceof MainTextField)
			{
				MainTextField tf=(MainTextField)this.addedElement;
			
			// Only key events without a command are forwarded; the action button is translated
			// into fire.
			if(arg0.getCommand()==null && tf!=null )
			{
				if(arg0.getSource().equals(tf.getActionButton()) )
					tf.transmitPressedKey(new ActionEvent(null, Display.GAME_FIRE));
				else if(tf.hasFocusik() && arg0.getKeyEvent()!=Display.GAME_FIRE)
				tf.transmitPressedKey(arg0);
			}
			}
			
			} catch (Exception e) {
				// The exception is only printed to standard error, so the event does not reach the
				// field.
				System.err.println("Błąd przy obsłudze zdarzenia popup ");
			}
				}
		
}
