/**
 * Each constructor shows its popup at once with zero margins, as TYPE_INFORMATION; only the
 * constructor that takes an error id prints a stack trace.
 */
public class ExceptionAnalizer extends PopUpGenerator {
    ExceptionAnalizer(Exception e, int errorId){
        super(Main.getText(88)+errorId+Main.getText(89)+e.getMessage(), TYPE_INFORMATION);
        e.printStackTrace();
        this.show(0, 0, 0, 0, false);
    }

    ExceptionAnalizer(String string){
        super(string, TYPE_INFORMATION);
        this.show(0, 0, 0, 0, false);
    }

    ExceptionAnalizer(Exception e){
        super(e.getMessage(), TYPE_INFORMATION);
        this.show(0, 0, 0, 0, false);
    }

    ExceptionAnalizer(Exception e, String additionalInfo){
        super(additionalInfo+"  "+e.getMessage(), TYPE_INFORMATION);
        this.show(0, 0, 0, 0, false);
    }
}
