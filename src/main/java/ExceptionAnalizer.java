/**
 * Each constructor shows its popup at once with zero margins, using mode 3; only the constructor
 * that takes an error id prints a stack trace.
 */
public class ExceptionAnalizer extends PopUpGenerator {
    ExceptionAnalizer(Exception e, int errorId){
        super(Main.getText(88)+errorId+Main.getText(89)+e.getMessage(), 3);
        e.printStackTrace();
        this.show(0, 0, 0, 0, false);
    }

    ExceptionAnalizer(String string){
        super(string, 3);
        this.show(0, 0, 0, 0, false);
    }

    ExceptionAnalizer(Exception e){
        super(e.getMessage(), 3);
        this.show(0, 0, 0, 0, false);
    }

    ExceptionAnalizer(Exception e, String additionalInfo){
        super(additionalInfo+"  "+e.getMessage(), 3);
        this.show(0, 0, 0, 0, false);
    }
}
