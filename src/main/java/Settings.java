/*
 * Keeps the player and display preferences and stores them as one record in the RMS store
 * "GMSettings". loadDefault reads that record back field by field; when the store is empty it
 * fills in defaults and writes them out through saveAsDefault, which rebuilds the store with one
 * record. recordMode comes from checkRecordMode, which tests whether this device's
 * RecordEnumeration returns records in the order they were added. Both methods must use the same
 * field order: transk, pauza, krotnosc, petla, recordMode, powiekszonaCzcionka.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class Settings{
    /**
     * These are the two values recordMode can take: true means an unsorted enumeration gives the
     * oldest record first, and false means it gives the newest first.
     */
    public static boolean ADD_ON_LAST_POSITION=true;
    public static boolean ADD_ON_FIRST_POSITION=false;
    private boolean transk;
    private boolean petla;
    private boolean recordMode;
    private int pauza;
    private int krotnosc;

    private boolean powiekszonaCzcionka;
    Settings(){
    
    }
    Settings(final boolean transk,final int pauza,final int krotnosc,final boolean petla,final boolean powiekszonaCzcionka){
         this.transk=transk;
         this.pauza=pauza;
         this.krotnosc=krotnosc;
         this.petla=petla;
         // This runs the record-order test on every call to this constructor, so creating a
         // Settings writes to RMS even if nothing is saved later.
         recordMode=checkRecordMode();
         this.powiekszonaCzcionka=powiekszonaCzcionka;
    }
    public void loadDefault(){
        try{
             RecordStore rs=RecordStore.openRecordStore("GMSettings", true);
             // Only the first record is read. saveAsDefault leaves a single record in the store,
             // so the order of the enumeration makes no difference here.
             RecordEnumeration re = rs.enumerateRecords(null,null,true);
             if(re.hasNextElement()){
                 DataInputStream dis= new DataInputStream(new ByteArrayInputStream(re.nextRecord()));
                 transk=dis.readBoolean();
                 pauza=dis.readInt();
                 krotnosc=dis.readInt();
                 petla=dis.readBoolean();
                 recordMode=dis.readBoolean();
                 powiekszonaCzcionka=dis.readBoolean();
                 re.destroy();
                 rs.closeRecordStore();
             }
             else{
                 transk=true;
                 pauza=0;
                 krotnosc=1;
                 petla=false;
                 recordMode=checkRecordMode();
                 powiekszonaCzcionka=true;
                 re.destroy();
                 // The store is closed before saveAsDefault runs, because its deleteRecordStore
                 // call throws on a store that is still open.
                 rs.closeRecordStore();
                 saveAsDefault();
             }
        }
        catch (Exception e) { 
           //w przypadku klopotów zostawiam aplikację tak jak jest ustawiona aktualnie !
        }
        
     }
    /**
     * Adds "a" and then "b" to a separate test store, reopens it and looks at which one an
     * enumeration with no comparator returns first. If "a" comes first, records are listed in the
     * order they were added and ADD_ON_LAST_POSITION is returned; otherwise ADD_ON_FIRST_POSITION
     * is returned. Any exception gives ADD_ON_LAST_POSITION.
     */
    private boolean checkRecordMode(){
        try{
            RecordStore rs=RecordStore.openRecordStore("GMSoftTest", true);
            rs.addRecord("a".getBytes(),0,"a".getBytes().length);
            rs.addRecord("b".getBytes(),0,"b".getBytes().length);
            rs.closeRecordStore();
            rs=RecordStore.openRecordStore("GMSoftTest", true);
            RecordEnumeration re = rs.enumerateRecords(null,null,true);
            if((new String(re.nextRecord())).equals("a")){
                recordMode=ADD_ON_LAST_POSITION;
            }
            else{
                 recordMode=ADD_ON_FIRST_POSITION;
            }
            rs.closeRecordStore();
        }
        catch (Exception e){
            new ExceptionAnalizer(e);
            recordMode=ADD_ON_LAST_POSITION;
        }
        return recordMode;
    }

     public void saveAsDefault(){
        try{
            // Deleting the store first makes the new record its only record, which loadDefault
            // depends on when it reads just the first one.
            RecordStore.deleteRecordStore("GMSettings");
            RecordStore rs=RecordStore.openRecordStore("GMSettings", true);
            ByteArrayOutputStream b=new ByteArrayOutputStream();
            DataOutputStream dos=new DataOutputStream(b);
            dos.writeBoolean(transk);
            dos.writeInt(pauza);
            dos.writeInt(krotnosc);
            dos.writeBoolean(petla);
            dos.writeBoolean(recordMode);
            dos.writeBoolean(powiekszonaCzcionka);
            rs.addRecord(b.toByteArray(), 0, b.size());
            dos.close();
            b.close();
            rs.closeRecordStore();
        }
        catch (Exception e){
            new ExceptionAnalizer(e);
        }
    }
    public boolean getTranskrypcja(){
        return transk;
    }
    public int getPauza(){
        return pauza;
    }
     public int getKrotnosc(){
        return krotnosc;
    }
     public boolean getPetla(){
        return petla;
    }
    public boolean getRecordStoreMode(){
        return recordMode;
    }

    boolean getPowiekszonaCzcionka() {
        return powiekszonaCzcionka;
    }
}
