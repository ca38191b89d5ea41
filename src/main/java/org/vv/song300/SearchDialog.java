package org.vv.song300;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

public class SearchDialog extends Dialog { 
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

		rg = (RadioGroup) findViewById(R.id.radioGroup1);
		btnSearch = (Button) findViewById(R.id.btn_search);
		etWord = (EditText) findViewById(R.id.et_word);

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String word = etWord.getText().toString();
				int checkedid = rg.getCheckedRadioButtonId();
				// The radio choice is mapped to the codes 0x1234 or 0x1235, and an unrecognised
				// selection falls back to 0x1234.
				int radioid = 0x1234;
				switch (checkedid) {
				case R.id.radio0:
					radioid = 0x1234;
					break;
				case R.id.radio1:
					radioid = 0x1235;
					break;
				default:
					break;
				}
				// setListener must be called before the dialog is used; without a listener, search
				// is null and this call throws.
				search.search(radioid, word); 
				SearchDialog.this.dismiss();
			}
		});
	}

}
