/*
 * Holds one observation record read from an XML Entry element and turns it into a table row.
 * fetchData copies the element's child nodes, by position, into string fields. getDataVector calls
 * it and then returns sixteen of those values in the column order of the full-view
 * DataFileTableModel, leaving out uid, date and header_id. The setters and getters only store and
 * return fields, so a record always reflects the last NodeList it was filled from.
 */
package NortaTix;

import java.util.Vector;

import org.w3c.dom.NodeList;

/*
 * Class for the table view
 */
public class SunObservation {
	
    private String uid;
    private String date;
    private String monthyr;
    private String day;
    private String see;
    private String ut;
    private String g;
    private String s;
    private String w;
    private String ng;
    private String ns;
    private String sg;
    private String ss;
    private String cg;
    private String cs;
    private String obs;
    private String remarks;
    private String header_id;
    private String submitted;

    private int recordNumber;
    
    public SunObservation() {
    }

    /**
     * Stores the record's position; the no-argument constructor leaves it at zero.
     */
    public SunObservation(int number) {
        this.recordNumber = number;
    }
    
    /**
     * Reads child nodes 0 to 18 by position, so the NodeList must hold at least nineteen items in
     * exactly this order. DOM item returns null past the end, and calling getTextContent on that
     * throws NullPointerException. Items 10 and 11 go to sg and ns in that order.
     */
    public void fetchData(NodeList datapts) {
    	setUid(datapts.item(0).getTextContent());
    	setDate(datapts.item(1).getTextContent());
    	setMonthyr(datapts.item(2).getTextContent());
    	setDay(datapts.item(3).getTextContent());
    	setSee(datapts.item(4).getTextContent());
    	setUT(datapts.item(5).getTextContent());
    	setG(datapts.item(6).getTextContent());
    	setS(datapts.item(7).getTextContent());
    	setW(datapts.item(8).getTextContent());
    	setNG(datapts.item(9).getTextContent());
    	setSG(datapts.item(10).getTextContent());
    	setNS(datapts.item(11).getTextContent());
    	setSS(datapts.item(12).getTextContent());
    	setCG(datapts.item(13).getTextContent());
    	setCS(datapts.item(14).getTextContent());
    	setObs(datapts.item(15).getTextContent());
    	setRemarks(datapts.item(16).getTextContent());
    	setHeader_id(datapts.item(17).getTextContent());
    	setSubmitted(datapts.item(18).getTextContent());
    }
    
    /**
     * Overwrites this object's fields from datapts before reading them back, so the row reflects
     * only the given NodeList. Index 0 holds month-year and index 15 the submitted value, matching
     * the sixteen full-view columns from Month Year to Submitted.
     */
    public Vector<String> getDataVector(NodeList datapts) {    	
		fetchData(datapts);
	    Vector<String> r = new Vector<String>();
	    r.add(0, getMonthyr());
	    r.add(1, getDay());
	    r.add(2, getSee());
	    r.add(3, getUT());
	    r.add(4, getG());
	    r.add(5, getS());
	    r.add(6, getW());
	    // The order ng, sg, ns, ss follows the table model's column order, not the order the
	    // fields are declared in.
	    r.add(7, getNG());
	    r.add(8, getSG());
	    r.add(9, getNS());
	    r.add(10, getSS());
	    r.add(11, getCG());
	    r.add(12, getCS());
	    r.add(13, getObs());
	    r.add(14, getRemarks());
	    r.add(15, getSubmitted());
        return r;
    }
    
    public void setMonthyr(String s) {
    	monthyr = s;
    }
    
    public void setDate(String s) {
    	date = s;
    }

    public void setUid(String s) {
    	uid = s;
    }
    
    public void setDay(String s) {
    	day = s;
    }

    public void setSee(String s) {
    	see = s;
    }

    public void setObs(String s) {
    	obs = s;
    }

    public void setG(String s) {
    	g = s;
    }
    
    /**
     * this.s is needed because the parameter s shadows the field of the same name.
     */
    public void setS(String s) {
    	this.s = s;
    }
    
    public void setW(String s) {
    	w = s;
    }
    
    public void setUT(String s) {
    	ut = s;
    }
    
    public void setNG(String s) {
    	ng = s;
    }
    
    public void setSG(String s) {
    	sg = s;
    }
    
    public void setNS(String s) {
    	ns = s;
    }
    
    public void setSS(String s) {
    	ss = s;
    }
    
    public void setCG(String s) {
    	cg = s;
    }
    
    public void setCS(String s) {
    	cs = s;
    }   

    public void setRemarks(String s) {
    	remarks = s;
    }

    public void setHeader_id(String s) {
    	header_id = s;
    }

    public void setSubmitted(String s) {
    	submitted = s;
    }
    
    public String getMonthyr() {
    	return monthyr;
    }

    public String getDate() {
    	return date;
    }
    
    public String getUid() {
    	return uid;
    }
    
    public String getDay() {
    	return day;
    }
    
    public String getSee() {
    	return see;
    }
    
    public String getObs() {
    	return obs;
    }

    public String getG() {
    	return g;
    }
    
    public String getS() {
    	return s;
    }
    
    public String getW() {
    	return w;
    }
    
    public String getUT() {
    	return ut;
    }
    
    public String getNG() {
    	return ng;
    }
    
    public String getSG() {
    	return sg;
    }	
    
    public String getNS() {
    	return ns;
    }
    
    public String getSS() {
    	return ss;
    }
    
    public String getCG() {
    	return cg;
    }
    
    public String getCS() {
    	return cs;
    }
    
    public String getRemarks() {
    	return remarks;
    }

    public String getHeader_id() {
    	return header_id;
    }
    
    
    public String getSubmitted() {
    	return submitted;
    }
    
}
