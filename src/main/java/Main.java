import com.sun.lwuit.Command;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Image;
import com.sun.lwuit.plaf.UIManager;
import com.sun.lwuit.util.Resources;

import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
    public static Main mainInstance;
    public static DataBase database;

    public static  RejestrationData rejestrationData;
    public static  Player66 p66;
    private static TextManager tM;


    /**
     * false - polsko-angielski
     * true -  angielsko-polski
     */
    public static boolean angielskoPolski = false;

    /**
     * NUMBER SPECIAL FOR THE DIALOGS
     */
    public static byte DIALOGS_ID = 13;

    /**
     * NAME OF THE SPECIAL DB NUMBER
     */
    public static String NAZWA_SPECJALNEJ = "Numbers";

    /**
     * IMAGES TO BE USED
     */
    public static Image infoIcon;
    public static Image audioIcon;


    /**
     * standard font of the installation
     */
    public static Font standardFont;
    /**
     * standard font HEIGHT
     */
    public static int fontHeight;
    /**
     * checks whether there is just a sound playing
     */
    private static boolean isAlreadyPlaying = false;

    /**
     * A string that provides the encryption frame.
     */
    protected static String ENCRYPTOR = "ENCRYPTOR_PLACEHOLDER";

    protected static boolean isSearch = false;
    
    
    public void startApp()
    {
        // Display must be initialised before resources, fonts or images are loaded.
        Display.init(this);                                 //Initialize with the device pointer
        mainInstance = this;                                //this shall be visible to entire system

        try
        {
            //IMPORTANT!!!; MEMORY CONTROLL
            int[] memorybuffer = new int[50000];

            //resource section
            // 1. OPEN the RESOURCE FILE
            Resources r = Resources.open("/images/GMSoftres.res");
            //set them
            UIManager.getInstance().setThemeProps( r.getTheme( "GMSoftTheme" ) );
            //some trivial settings now
            Settings s = new Settings();
            // Settings load before the font choice, since the large or small font depends on them.
            s.loadDefault();
            if(s.getPowiekszonaCzcionka())
                standardFont = r.getFont("FontLarge");
            else
                standardFont = r.getFont("FontSmall");

            // fontHeight goes with the font: SettingsPanel sets both again when the font changes.
            fontHeight = standardFont.getHeight();
            //no more resources
            r = null;

            // Singletons are created once; a second call to startApp after a pause keeps the
            // existing instances and does not open another home panel.
            if(rejestrationData==null || tM==null || database==null || p66==null )
            {
                //create the Reg. Data
                rejestrationData = new RejestrationData();
                // validateCode runs before checkIt, which decides between the trial pop-up and the
                // home panel.
                rejestrationData.validateCode();

                tM = new TextManager();
                database = new DataBase();
                p66 = new Player66();
                //icons
                infoIcon = Image.createImage("/images/infoIcon.png");
                audioIcon = Image.createImage("/images/audioIcon.png");
                // Both icons are scaled to a fixed 20x20 size, whatever the size of the image
                // files.
                infoIcon.scale(20, 20);
                audioIcon.scale(20, 20);
                memorybuffer[5] = 0;

                if( !rejestrationData.checkIt() )
                {
                    //the trial version window!
                    PopUpGenerator pop = new PopUpGenerator( getText(120), 1);
                    Command c = pop.showIt();
                    // The chosen command is compared by name with localised text 46; tM has to be
                    // created before this point.
                    if(c.getCommandName().equals(getText(46)))
                            new RejestrationPanel(new HomePanel());   //go register!
                    else
                    {
                        //go on as trial:
                        new HomePanel();
                    }
                }
                else
                    new HomePanel();   //show us some home....
                
                memorybuffer = null;
            }
            
        }catch(Exception ex) { ex.printStackTrace(); }
        
    }
    
    public void pauseApp() {}
    
    public void destroyApp(boolean unconditional) {}

    /**
     * Set it true, if you want the resurce to be unavailable.
     * @param b
     */
    public static synchronized void setIsAlreadyPlaying(boolean b)
    {
        // Synchronized so that threads setting and reading the playing flag see each other's
        // writes.
        isAlreadyPlaying = b;
    }

    /**
     * @return whether something is already playing
     */
    public static synchronized boolean getIsAlreadyPlaying()
    {
        return isAlreadyPlaying;
    }

    public static void closeApplication()
    {
        // Needs startApp to have run so mainInstance is set.
        mainInstance.notifyDestroyed();
    }
    
    /*   lokalizacja   */
    
    public static String getText(int ID)
    {
        // Fails before startApp has created tM.
        return tM.getText(ID);
    }

    /*
     * Wrapping method (short and non-protected)
     * @return RejestrationData object
     */
    public static RejestrationData getRejestrationData()
    {
        return rejestrationData;
    }

    /**
     * Wrapping method (short and non-protected)
     * @return DataBase object that the software relies on.
     */
    public static DataBase getDataBase()
    {
        return database;
    }
}
