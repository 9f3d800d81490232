/*
 * Loads a Communicator through an RSTLoadControler on its own thread. run stores either the loaded
 * result or any Throwable it hit. getCommunicator, meant to be called once the thread has
 * finished, rethrows that failure or returns the result. Until run completes, it returns the
 * communicator passed to the constructor.
 */
package jet.client.api.gui;

import jet.datastream.Communicator;
import jet.ie.RSTLoadControler;

class CreateCommunicatorThread extends Thread {
    String path = null;
    String communicatorName = null;
    Communicator communicator = null;
    RSTLoadControler controler = null;
    Throwable error = null;

     public CreateCommunicatorThread(String path, String communicatorName,
                                    Communicator communicator,
                                    RSTLoadControler controler) {
        this.path = path;
        this.communicatorName = communicatorName;
        this.communicator = communicator;
        this.controler = controler;
    }

    public void run() {
        loadCommunicator();
    }

    private void loadCommunicator() {
        try {
            communicator = controler.getCommunicator(path, communicatorName);
        } catch (Throwable ex) {
            error = ex;
        }
    }

    /**
     * Rethrows the stored failure. Otherwise returns the loaded communicator.
     */
    public Communicator getCommunicator() throws Throwable{
        if (error != null)
            throw error;
        else
            return communicator;
    }

}
