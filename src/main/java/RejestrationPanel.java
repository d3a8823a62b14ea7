/*
 * Shows a form for entering an activation code. If the registration data's checkIt reports true,
 * it shows a popup and returns to the previous form without building anything. Otherwise it builds
 * a text field with a bar above it and two commands. Key events and the field's action button are
 * routed into the text field. The confirm command stores and validates the code, then on success
 * reloads the database and opens the home panel.
 */
import com.sun.lwuit.Command;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;

public class RejestrationPanel extends GraphicForm implements ActionListener{
	private MainTextField activationCode;
	private Form back;
	RejestrationPanel(Form back){
		super(Main.getText(112));
		// In this branch the form is never shown and the back field stays null.
		if(Main.getRejestrationData().checkIt()){
			new PopUpGenerator(Main.getText(79), 3).showIt();
			back.show();
		}else{
		this.back=back;
		setLayout(new BorderLayout());
		getContentPane().getStyle().setMargin(0, 0, 0, 0);
		Container cont=new Container();
		cont.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		GraphicBar gb;
		cont.addComponent(gb=new GraphicBar(Main.getText(43),2,2,2,2,false));
		gb.getStyle().setBgTransparency(0);
		cont.addComponent(activationCode=new MainTextField(2));
		activationCode.getSelectedStyle().setFgColor(0);
		activationCode.getActionButton().addActionListener(this);
		addComponent("South", cont);
		addCommand(new Command(Main.getText(9),1));
		addCommand(new Command(Main.getText(44),1));
		setCommandListener(this);
		// These game keys and the keys below reach actionPerformed as events without a command.
		addGameKeyListener(Display.GAME_LEFT, this);
		addGameKeyListener(Display.GAME_RIGHT, this);
		addGameKeyListener(Display.GAME_FIRE, this);
		
		// digit keys '0'..'9', '#' and '*'
		addKeyListener(48, this);
		addKeyListener(49, this);
		addKeyListener(50, this);
		addKeyListener(51, this);
		addKeyListener(52, this);
		addKeyListener(53, this);
		addKeyListener(54, this);
		addKeyListener(55, this);
		addKeyListener(56, this);
		addKeyListener(57, this);
		addKeyListener(35, this);
		addKeyListener(42, this);
		show();
		}
	}
	
	/**
	 * Any exception is passed to ExceptionAnalizer with code 8 and printed.
	 */
	public void actionPerformed(ActionEvent event){
		try{
		if(event.getCommand()==null){
			if(event.getSource().equals(activationCode.getActionButton())){
				// The field's action button is sent to the field as key code 8.
				activationCode.transmitPressedKey(new ActionEvent(null, 8));
			}else if(activationCode.hasFocusik()){
				// Keyboard events with code 8 are dropped, so only the action button produces that
				// code.
				if(event.getKeyEvent()!=8){
					activationCode.transmitPressedKey(event);
				}
			}
		}else{
		// Commands are matched by their displayed text, so texts 9 and 44 must differ.
		if(event.getCommand().getCommandName().equals(Main.getText(9))){
			activationCode.close();
			back.show();
		}
		if(event.getCommand().getCommandName().equals(Main.getText(44))){
			Main.getRejestrationData().setActivationCode(activationCode.getProperText());
			// The boolean result is ignored; success is decided by checkIt on the next line.
			Main.getRejestrationData().validateCode();
			if(Main.getRejestrationData().checkIt()){
				back.setVisible(false);
				activationCode.close();
				Main.database.reloadDataBase();
				new HomePanel();
			}else{
				new PopUpGenerator(Main.getText(75), 3).showIt();
			}
		}
		}
		}catch(Exception e){
			new ExceptionAnalizer(e,8);
			e.printStackTrace();
		}
	}
}
