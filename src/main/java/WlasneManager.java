/*
 * Keeps user-added words in RMS record stores. addWord writes each word into a store named after
 * its podkategoria and writes its sound bytes into a second store named after its index. getVocab
 * and getSoundBytes read these back, and deleteWord removes both. The prefixes "GMSoftOwnKat=" and
 * "GMSotfOwnID=" must match exactly, as spelled, in all four methods.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class WlasneManager {
	
	WlasneManager(){
		
	}
	
	public Vector getVocab(String podkategoria){
		Vector v=new Vector();
		try{
			// Opening with create=false makes a podkategoria with no saved words throw, and the
			// empty catch turns that into an empty Vector.
			RecordStore rs=RecordStore.openRecordStore("GMSoftOwnKat="+podkategoria, false);
	        RecordEnumeration re = rs.enumerateRecords(null, null, true);
			    while (re.hasNextElement()) {
			        	DataInputStream dis = new DataInputStream(new ByteArrayInputStream(re.nextRecord()));
			        	// Each record is read as six UTF strings and then a short, in the order
			        	// the SingleWord constructor takes them; if reading fails partway, the
			        	// words read so far are returned.
			        	v.addElement(new SingleWord(dis.readUTF(),dis.readUTF(),dis.readUTF(),dis.readUTF(),dis.readUTF(),dis.readUTF(),dis.readShort()));
			        	
			        }
			    rs.closeRecordStore();
		}catch(Exception e){
		
		}
		return v;
	}
	
	public byte[] getSoundBytes(short ID){
		byte[] tab=null;
		try{
		RecordStore rs=RecordStore.openRecordStore("GMSotfOwnID="+ID, false);
        RecordEnumeration re = rs.enumerateRecords(null, null, true);
        	// the sound store holds a single record
            if(re.hasNextElement()) tab=re.nextRecord();
            rs.closeRecordStore();
		}catch(Exception e){
			new ExceptionAnalizer(e);
		}
		return tab;
	}
	
	public void addWord(SingleWord sw, byte[] soundByte){
		try{
			sw.saveTo("GMSoftOwnKat="+sw.podkategoria);
			// create=true opens a separate store for each index; a second call with the same index
			// appends another record, and getSoundBytes reads only one.
			RecordStore rs=RecordStore.openRecordStore("GMSotfOwnID="+sw.index, true);
			try{
				rs.addRecord(soundByte, 0, soundByte.length);
			}finally{
				rs.closeRecordStore();
			}
		}catch(Exception e){
			new ExceptionAnalizer(e);
		}
	}
	
	public void deleteWord(SingleWord sw){
		try{
			RecordStore rs=RecordStore.openRecordStore("GMSoftOwnKat="+sw.podkategoria, false);
	        RecordEnumeration re = rs.enumerateRecords(null, null, true);
	            while (re.hasNextElement()) {
	            	int id=re.nextRecordId();
	            	DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rs.getRecord(id)));
	            	SingleWord sing =new SingleWord(dis.readUTF(),dis.readUTF(),dis.readUTF(),dis.readUTF(),dis.readUTF(),dis.readUTF(),dis.readShort());
	            	if(sing.index==sw.index){
	            		rs.deleteRecord(id);
	            		break;
	            	}
	        }
	            rs.closeRecordStore();
	            // The sound store is deleted only after the word store is closed, and it is
	            // deleted even when no word with that index was found.
	            RecordStore.deleteRecordStore("GMSotfOwnID="+sw.index);
		}catch(Exception e){
			new ExceptionAnalizer(e);
		}
	}
	
}
