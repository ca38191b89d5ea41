/*
 * A dialog that asks for a word and whether to search titles or content, then passes both to the
 * listener set through setListener and closes.
 */
package org.vv.song300;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.vv.business.DataLoader;

public class SearchDialog extends Dialog { 
	/**
	 * Receives the chosen DataLoader search type and the word as typed.
	 */
	public interface ISearch{
		public void search(int radioid,String word); 
	}
	
	RadioGroup rg;
	Button btnSearch;
	EditText etWord;
	AnimationDrawable animationDrawable;

	public SearchDialog(Context context, int theme) {
		super(context, theme);
	}
	ISearch search; 
	public void setListener(ISearch search){
		this.search = search;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.search_dialog);

		rg = findViewById(R.id.radioGroup1);
		btnSearch = findViewById(R.id.btn_search);
		etWord = findViewById(R.id.et_word);

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String word = etWord.getText().toString();
				int checkedid = rg.getCheckedRadioButtonId();
				// The radio choice is mapped to the search types SEARCH_TITLE or SEARCH_CONTENT, and
				// an unrecognised selection falls back to SEARCH_TITLE.
				int radioid = DataLoader.SEARCH_TITLE;
				switch (checkedid) {
				case R.id.radio0:
					radioid = DataLoader.SEARCH_TITLE;
					break;
				case R.id.radio1:
					radioid = DataLoader.SEARCH_CONTENT;
					break;
				default:
					break;
				}
				// setListener must be called before the button is pressed, because search is
				// invoked without a null check. The word is passed untrimmed, so an empty field
				// arrives as an empty string.
				search.search(radioid, word); 
				SearchDialog.this.dismiss();
			}
		});
	}

}
