/*
 * Turns each "name ### path" string from the library list into a row that shows the part before
 * the first " ### ". getView inflates a new row on every call and does not reuse convertView.
 */
package lantelor.downloadfreemusic.fast.mp3;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class LibraryArrayAdapter extends ArrayAdapter<String>  {
	  private final Context context;
	  private ArrayList<String> data_array;

	  public LibraryArrayAdapter(Context context, ArrayList<String> list_of_songs ) {
	    super(context, R.layout.library_list_rowlayout, list_of_songs);
	    this.context = context;
	    this.data_array = list_of_songs;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView = inflater.inflate(R.layout.library_list_rowlayout, parent, false);
	    
	    TextView textView_library_song_name = rowView.findViewById(R.id.textView_library_song_name);
	    
	    try{
	    	
	    	// "a.mp3 ### /sdcard/Music/a.mp3" shows "a.mp3"; a string without the separator is
	    	// shown whole.
	    	String song_name = (data_array.get(position).split(" ### ") )[0];
	    	
	    	textView_library_song_name.setText(song_name);

	    }catch(Exception ex)
	    {
	    	Log.e("*ex *", ex.getLocalizedMessage().toString());
	    }
	    

	    return rowView;
	  }
	}
