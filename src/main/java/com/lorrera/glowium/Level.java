/*
 * Holds one puzzle: nodes plus three connection lists, read from a bundled text asset and saved to
 * external storage in the same layout. The text is a series of header rows (nodes, connections,
 * target, solution), each followed by rows of space-separated numbers; a section ends at the first
 * row with a different token count, and other rows are skipped. loadLevel must run before clear or
 * saving, since it creates the lists.
 */
package com.lorrera.glowium;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class Level {
    
    ArrayList<Node> nodes = null;
    ArrayList<Connection> connections = null;
    ArrayList<Connection> targetConnections = null;
    ArrayList<Connection> solution = null;
    
    String extStorageDirectory = null;
    AlertDialog savedDialog = null;
    
    public void clear(){
        nodes.clear();
        connections.clear();
        targetConnections.clear();
        solution.clear();
    }
    
    /**
     * Node rows hold three tokens, a number then x and y; the number is ignored, so a node's
     * identity is its list position. Returns the last row consumed so the caller's i++ lands on
     * the row that ended the section. Example: header at row 2, nodes on rows 3 to 5, row 6 reads
     * connections: called with 3, stops at 6, returns 5.
     */
    protected int loadNodes(String[] rows, int posIndex){
        int i=posIndex;
        while (i<rows.length){
            String[] tmp = rows[i].replace("\r", "").split(" ");
            if (tmp.length != 3){
                break;
            }
            float originalX = Float.parseFloat(tmp[1]);
            float originalY = Float.parseFloat(tmp[2]);
            nodes.add(new Node(originalX, originalY));
            i++;
        }
        return i-1;
    }
    
    /**
     * Same scan with two-token rows, appended to whichever list is passed, so one routine fills
     * connections, target and solution.
     */
    protected int loadConnections(String[] rows, int posIndex, ArrayList<Connection> connect){
        int i = posIndex; 
        while(i < rows.length) {
            String[] tmp = rows[i].replace("\r", "").split(" ");
            if (tmp.length != 2){
                break;
            }
            int firstNode = Integer.parseInt(tmp[0]);
            int lastNode = Integer.parseInt(tmp[1]);
            connect.add(new Connection(firstNode, lastNode));
            i += 1;
        }
        return i-1;
    }
    
    public void loadLevel(Context context, int index) {
        try {
            // Lists are created before the asset opens, so a missing asset leaves them empty
            // rather than null, and reloading drops earlier data.
            nodes = new ArrayList<Node>();
            connections = new ArrayList<Connection>();
            targetConnections = new ArrayList<Connection>();
            solution = new ArrayList<Connection>();
            
            AssetManager assetManager = context.getAssets();
            InputStream in = assetManager.open(String.format("g0_level%d.txt", index));
            
            InputStreamReader inReader = new InputStreamReader(in);
            
            int bufferSize = 2048;
            char[] buf = new char[bufferSize];
            int len = 0;
            try {
                // Only what this single read returns, at most 2048 characters, is parsed.
                len = inReader.read(buf);
            } finally {
                inReader.close();
            }
            
            String text = new String(buf);
            // Drops the unfilled tail of buf, which holds zero characters.
            text = text.subSequence(0, len).toString();
            
            // Section headers are matched exactly once "\r" is stripped, as data rows strip it too,
            // so files with Windows line ends load.
            String[] rows = text.split("\n");
            for (int i=0; i<rows.length; i++) {
                String line = rows[i].replace("\r", "");
                if (line.equals("nodes")){
                    i = loadNodes(rows, i+1);
                }
                if (line.equals("connections")){
                    i = loadConnections(rows, i+1, connections);
                }
                if (line.equals("target")){
                    i = loadConnections(rows, i+1, targetConnections);
                }
                if (line.equals("solution")){
                    i = loadConnections(rows, i+1, solution);
                }
            }
         
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public void saveToFile(Context context, int index) {
        extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        savedDialog = new AlertDialog.Builder(context).create();
        savedDialog.setTitle("Constructor");
        savedDialog.setMessage("Saved to file:");
        if (extStorageDirectory != null) {
            // Same name pattern as the assets loadLevel reads, placed at the external storage
            // root.
            File file = new File(extStorageDirectory, "g0_level" + Integer.toString(index) + ".txt");
            try {
                FileWriter fstream = new FileWriter(file);
                BufferedWriter out = new BufferedWriter(fstream);
                try {
                    saveToFile(out);
                } finally {
                    out.close();
                }
                // Reached only after the writer closed without an IOException; on failure no
                // dialog is shown.
                savedDialog.setMessage("Saved to file:" + extStorageDirectory + "/g0_level"  + Integer.toString(index) + ".txt");
                savedDialog.show(); 
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    void saveToFile(BufferedWriter out) throws IOException{
        // The reserved row and the seven zeros match no section header, so loadLevel skips them.
        out.write("reserved\n");
        out.write("0 0 0 0 0 0 0\n");
        out.write("nodes\n");
        for(Iterator<Node> itNodes = nodes.iterator(); itNodes.hasNext();) {
            Node n = itNodes.next();
            // Coordinates are truncated on save, so 12.7 is written as 12.
            int cX = (int)n.x;
            int cY = (int)n.y;
            // Numbers start at 1, the base that connection rows use for node references.
            int number = nodes.indexOf(n)+1;
            out.write(String.valueOf(number) + " " + String.valueOf(cX) + " " + String.valueOf(cY) + "\n");
        }
        out.write("connections\n");
        for(Iterator<Connection> itCon = connections.iterator(); itCon.hasNext();) {
            Connection c = itCon.next();
            out.write(String.valueOf(c.firstNodeIndex) + " " + String.valueOf(c.lastNodeIndex) + "\n");
        }
        out.write("target\n");
        for(Iterator<Connection> itCon = targetConnections.iterator(); itCon.hasNext();) {
            Connection c = itCon.next();
            out.write(String.valueOf(c.firstNodeIndex) + " " + String.valueOf(c.lastNodeIndex) + "\n");
        }
        out.write("solution\n");
        for(Iterator<Connection> itCon = solution.iterator(); itCon.hasNext();) {
            Connection c = itCon.next();
            out.write(String.valueOf(c.firstNodeIndex) + " " + String.valueOf(c.lastNodeIndex) + "\n");
        }
    }

}
