import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import rum.displayengine.model.TargetModel;
import rum.displayengine.target.Target;
import rum.displayengine.target.TargetSet;
import rum.displayengine.view.RootView;

public class App extends JApplet {
    /**
     * Set by main before init runs, so init can tell a desktop launch from an applet launch.
     */
    static boolean application = false;
    /**
     * Path handed to TargetModel as its root; a relative Windows-style path.
     */
    public String root = ".\\CONFIGAPP";
    /**
     * Address of the unit for a desktop launch; main takes it from its first argument.
     */
    static String unit = "10.20.20.38";

    public App() {
    }

    /**
     * Returns the information about the applet.
     */
    public String getAppletInfo() {
        return "Unit Configuration Utility.";
    }


    /**
     * Initializes the applet.
     */
    public void init() {
        try {

            Target target = null;
            
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                } catch(UnsupportedLookAndFeelException ex) {}
 
            // Register the target host
            if (!application) {
                TargetSet set = TargetSet.getInstance();
                // In an applet the target is the host the applet was loaded from.
                target = new Target(getCodeBase().getHost());
                set.addTarget(new Target[]{target});
            } else {
                TargetSet set = TargetSet.getInstance();
                // Without an applet context there is no code base, so the address given to main is
                // used instead.
                target = new Target(unit);
                set.addTarget(new Target[]{target});
            }
            // Only runs after exactly one target is registered, and it is that target that the
            // model receives.
            TargetModel tm = new TargetModel(root, target);
            // Set up the GUI.
            RootView rootView = new RootView(tm);
            setContentPane(rootView);
            // An empty listener on the glass pane still registers it for mouse events.
            getGlassPane().addMouseListener(new MouseAdapter() {
            });
        } catch (Exception e) {
            // Any failure during setup is only printed, leaving the applet with whatever content
            // pane it had.
            System.err.println(e);
        }//end try catch
    }//end init

    public static void main(String[] args) {

        final App applet = new App();
        if (args.length > 0)
            unit = args[0];
        // Must be set before init is called, or init would ask for a code base that does not
        // exist.
        application = true;
        
        //Create and set up the window.
        JFrame frame = new JFrame();
        frame.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                // Closing the window ends the whole process, not just the frame.
                System.exit(0);
            }
        });
        frame.getGlassPane().addMouseListener(new MouseAdapter() {
        });
        frame.getContentPane().setVisible(true);

        //Add content to the window.
        frame.getContentPane().add(applet, BorderLayout.CENTER);

        //Initialize and start the applet
        applet.init();
        applet.start();

        //Display the window.
        frame.pack();
        // Overrides the packed size with a fixed 640 by 480 window.
        frame.setSize(640, 480);
        frame.setVisible(true);
    }//end main
}//end class
