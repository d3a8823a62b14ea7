/*
 * Holds one entry as public strings plus its short index, and can append itself as one record to a
 * named RMS store. The two constructors differ only in how kategoria is given: either as a
 * position in Main.database.getCategories() or as the name itself.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class SingleWord {
    public String slowoPoPolsku;
    public String slowoPoAngielsku;
    public String kategoria;
    public String podkategoria;
    public short index;//index w bazie danych
    public String transkrypcja;
    public String info;
    /**
     * The third argument is stored in slowoPoAngielsku and the fourth in slowoPoPolsku.
     */
    SingleWord(final int kategoria,final String podkategoria,final String tlumaczenie,final String slowo,final String transkrypcja,final String info,final short index){
        this.kategoria=Main.database.getCategories()[kategoria];
        this.podkategoria=podkategoria;
        slowoPoPolsku=slowo;
        slowoPoAngielsku=tlumaczenie;
        this.transkrypcja=transkrypcja;
        this.info=info;
        this.index=index;
    }
    SingleWord(final String kategoria,final String podkategoria,final String tlumaczenie,final String slowo,final String transkrypcja,final String info,final short index){
        this.kategoria=kategoria;
        this.podkategoria=podkategoria;
        slowoPoPolsku=slowo;
        slowoPoAngielsku=tlumaczenie;
        this.transkrypcja=transkrypcja;
        this.info=info;
        this.index=index;
    }
    public String toString(){
        return slowoPoPolsku;
    }
    public boolean containsInfo(){
        // An info value of "#" counts as no info, and the result is false whenever
        // Main.angielskoPolski is set.
        return !info.equals("#")&&!Main.angielskoPolski;
    }
    public void saveTo(String table){
         try{
            
            RecordStore rs=RecordStore.openRecordStore(table,true);
            try{
                ByteArrayOutputStream b=new ByteArrayOutputStream();
                DataOutputStream dos=new DataOutputStream(b);
                // Writes six UTF strings and then the short index, in this order, and any reader
                // must follow the same order. writeUTF throws on a null string, so every string
                // field must be set before saving.
                dos.writeUTF(kategoria);
                dos.writeUTF(podkategoria);
                dos.writeUTF(slowoPoAngielsku);
                dos.writeUTF(slowoPoPolsku);
                dos.writeUTF(transkrypcja);
                dos.writeUTF(info);
                dos.writeShort(index);
                rs.addRecord(b.toByteArray(), 0, b.size());
                dos.close();
                b.close();
            }finally{
                rs.closeRecordStore();
            }
        }
        catch (Exception e){
            new ExceptionAnalizer(e);
        }
    }
}
