/*
 * Shows a fixed list of banks in a grid without any network access. Seven parallel string arrays
 * hold each bank's full name, short title, toll-free numbers, balance-enquiry number, website and
 * logo address. onCreate combines index i of every array into one BankPojo, appends it to
 * arrayList, and hands the full list to BankGrid. The arrays are the only data source, so adding
 * or removing a bank means editing every array at the same position.
 */
package com.dordaro.app.Bank;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.dordaro.app.R;

import java.util.ArrayList;

public class BankActivity extends AppCompatActivity {
    BankGrid adapter;
    GridView grid;
    Toolbar toolbar;
    AlertDialog alertDialog;
    /**
     * This list is what BankGrid displays, filled from the arrays below in onCreate.
     */
    ArrayList<BankPojo> arrayList=new ArrayList<>();
    /**
     * Each array has 19 entries, and position i describes the same bank in all of them; for
     * example, index 7 is the Industrial Credit and Investment Corporation of India in Bank and
     * ICICI in Bank_Title. Numbers are kept as display text with mixed spacing and are not
     * normalized.
     */
    String[] Bank={"Bank of Maharashtra","The Maharashtra State Co-Operative Bank Limited","Axis Bank","Housing Development Finance Corporation","State Bank Of India","Kotak Mahindra","Punjab National Bank","Industrial Credit and Investment Corporation of India","Bank Of India","Canara Bank","Central Bank of India","Union Bank of India","Yes Bank","Indian Overseas Bank","Corporation Bank","Bank of Baroda","Dena Bank", "Syndicate Bank","Indian Bank"}
            ,Bank_Title={"BOM","MSC BANK","Axis Bank","HDFC Bank","SBI ","Kotak Mahindra","PNB","ICICI","BOI","Canara Bank","Central Bank of India","Union Bank of India","Yes Bank","IOB","Corporation Bank","Bank of Baroda","Dena Bank","Syndicate Bank","Indian Bank"}
            ,Bank_Tollfree={"1800 233 4526","022 22876015","1860 419 5555","1800 266 4332","1800 180 1290","1860 266 2666","1800 180 2222","1800 200 3344" ,"1800 22 0229","1800 425 0018","1800 22 1911","1800 22 2244" ,"1800 2000","1800 425 4445","1800 425 3555","1800 102 4455","1800 233 6427","1800 3011 3333","1800 4250 0000"}
            ,Bank_Card_Tollfree={"1800 233 4526","022 22876015","1860 419 5555","1800 425 4332","1800 180 1290","1860 266 2666","1800 180 2345","1800 200 3344" ,"1800 22 0229","1800 425 0018","1800 222 368","1800 22 2244" ,"1800 103 1212","1800 425 7744.","1800 22 6606","1800 225 100","1800225740","1800 425 0585","1800 4250 0000"}
            ,Bank_Balance_enquiry={"9222281818","","1800 419 5959","18002703333","9223766666","1800 274 0110","1800 180 2223","2230256767","9015135135","9015483483","95552 44442","9223009292","9840909000","4442220004","9268892688","8468001111","9289356677","9210332255","9289592895"}
            ,Bank_Website={"https://www.bankofmaharashtra.in/","https://www.mscbank.com/","https://www.axisbank.com/","https://www.hdfcbank.com/","https://www.onlinesbi.com/","https://www.kotak.com/en.html","https://www.pnbindia.in/","https://www.icicibank.com/","https://www.bankofindia.co.in/english/home.aspx","https://www.canarabank.in/","https://www.centralbank.net.in/jsp/startMain.jsp","https://www.unionbankofindia.co.in/english/home.aspx" ,"https://www.yesbank.in/","https://www.iob.in/","https://www.corpbank.com/","https://www.bankofbaroda.co.in/","https://www.denabank.com/","https://www.syndicatebank.in/english/home.aspx","http://www.indianbank.in/"}
            ,Bank_Logo={"https://bit.ly/2LRJJK3","https://bit.ly/2ya2gPv","https://bit.ly/2JKwBWg","https://bit.ly/2JUNp03","https://bit.ly/2HRxpqM","https://bit.ly/2sV2aGj","https://bit.ly/2sW6sgW","https://bit.ly/2wPs4hq","https://bit.ly/2MthAtQ","https://bit.ly/2MqGvye","https://bit.ly/2HOYVVv","https://bit.ly/2HM4WCE" ,"https://bit.ly/2LOC9j1","https://bit.ly/2JJ2cYs","https://bit.ly/2sYn0Vt","https://bit.ly/2l7YD3i", "https://bit.ly/2LRnsfl","https://bit.ly/2JNEJst","https://bit.ly/2LRPQOu"}
            ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The heading text comes from the main_bank_details string resource, the same one
        // BankDetails uses.
        toolbar.setTitle(getResources().getString(R.string.main_bank_details));

        grid = (GridView) findViewById(R.id.grid);

        // The bound is Bank.length and every other array is read at the same i, so each must have
        // at least as many entries or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < Bank.length; i++) {
            // A fresh object is made per bank, and no id is set here, unlike the fetched entries
            // built in BankDetails.
            BankPojo bankPojo = new BankPojo();
            bankPojo.setBank(Bank[i]);
            bankPojo.setBank_Title(Bank_Title[i]);
            bankPojo.setBank_Tollfree(Bank_Tollfree[i]);
            bankPojo.setBank_Card_Tollfree(Bank_Card_Tollfree[i]);
            bankPojo.setBank_Balance_enquiry(Bank_Balance_enquiry[i]);
            bankPojo.setBank_Website(Bank_Website[i]);
            bankPojo.setBank_Logo(Bank_Logo[i]);
            arrayList.add(bankPojo);
        }
        // The adapter is created after the list is complete, so the grid shows every bank on first
        // layout without a notifyDataSetChanged call.
        adapter = new BankGrid(BankActivity.this, arrayList);
        grid.setAdapter(adapter);
    }

}
