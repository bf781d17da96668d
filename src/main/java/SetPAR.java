/**
 * The polygon drawn on the map: NPOLY corners in POLYGONX (longitude) and POLYGONY (latitude).
 */
public class SetPAR {
	double POLYGONX[] = new double[100];
	double POLYGONY[] = new double[100];
	int NPOLY = 0;
}
