/**
 * Builds a fixed list of localized option labels, chosen by an ID from 0 to 8, and walks it once
 * from the front. The constructor fills the array with texts fetched from Main.getText by number.
 * search finds a label's position, hasNext and getNext move one cursor that nothing resets, and
 * getLeftOne returns the first label. An ID other than 0 to 8 matches no case and leaves options
 * unset.
 */
public class OptionsIterator {
private String[] options;
private int current=0;
OptionsIterator(int ID)
{
	// Several IDs share their leading labels, and cases 3 and 6 build identical ten-label lists.
	switch(ID)
	{
	case 0:
		options=new String[]{Main.getText(5),Main.getText(7),Main.getText(8),Main.getText(11),Main.getText(10),Main.getText(12),Main.getText(13)};
		break;
		case 1:
			options=new String[]{Main.getText(9),Main.getText(7),Main.getText(8),Main.getText(11),Main.getText(10),Main.getText(12)};
			break;
	case 2:
		options=new String[]{Main.getText(6),Main.getText(7),Main.getText(8),Main.getText(11),Main.getText(10),Main.getText(12),Main.getText(13)}; 
		break;
	case 3:
		options=new String[]{Main.getText(9),Main.getText(7),Main.getText(6),Main.getText(10),
				Main.getText(15),Main.getText(16),Main.getText(17),
				Main.getText(12),Main.getText(24),Main.getText(14)};
		break;
		case 4:
			options=new String[]{Main.getText(6),Main.getText(7),Main.getText(11),Main.getText(10),Main.getText(18),Main.getText(19),Main.getText(20),Main.getText(12),Main.getText(13)};
			break;
			case 5:
				options=new String[]{Main.getText(9),Main.getText(7),Main.getText(6),Main.getText(10),
						Main.getText(15),Main.getText(16),Main.getText(21),Main.getText(22),Main.getText(23),
						Main.getText(12),Main.getText(24),Main.getText(14)};
				break;
				case 6:
					options=new String[]{Main.getText(9),Main.getText(7),Main.getText(6),Main.getText(10),
							Main.getText(15),Main.getText(16),Main.getText(17),
							Main.getText(12),Main.getText(24),Main.getText(14)};
					break;
					case 7:
						options=new String[]{Main.getText(9),Main.getText(7),Main.getText(6),Main.getText(10),
								Main.getText(15),Main.getText(16),Main.getText(17),
								Main.getText(12)};
						break;
						case 8:
							options=new String[]{Main.getText(9),Main.getText(7),Main.getText(6),Main.getText(10),
									Main.getText(16),Main.getText(17),
									Main.getText(12),Main.getText(24),Main.getText(14)
							};
						break;
	}
}
/**
 * 
 * @param key
 * @return pozycja elementu w komunikatacie, albo -1 jako nie ma
 */
public int search(String key)
{
	// Linear scan using equals, so when a label occurs twice the lower position wins; a null key
	// yields -1 because String.equals(null) is false.
	for(int n=0;n<options.length;n++) {
		if(options[n].equals(key))
			return n;
	}
	return -1;
}
public boolean hasNext()
{
	// True until the cursor equals options.length; the cursor only grows, so a second pass needs a
	// new instance.
	return (current==options.length)?false:true;
}
public String getNext()
{
	// Returns the label at the cursor and then advances it; after the last label it returns null
	// instead of throwing.
	return (current==options.length)?null:options[current++];
}
public String getLeftOne()
{
	// Independent of the cursor; every case puts at least one label here.
	return options[0];
}
}
