/*
 * For one car index, which is checked against each sample's fuel mix mode, adds up the fuel drop
 * and the distance covered between pairs of consecutive telemetry samples. getRatio divides the
 * two to give fuel per distance unit, and getScaledRatio multiplies that by the track length to
 * give fuel per lap. Every call that passes the speed check also writes the shared static
 * LapStats.refuelling flag.
 */
package unnamed;

/**
 * calculates total amount of fuel required to traverse
 * single unit of each lap
 */
public final class DeltaAccumulator {

  private final int carIndex;
  private double gainTotal;
  private double distanceTotal;
  private LapStats owner;

  public DeltaAccumulator(LapStats owner, int carIndex){
    this.owner = owner;
    this.gainTotal = 0;
    this.distanceTotal = 0;
    this.carIndex = carIndex;
  }

  public final void accumulate(CarTelemetry last, CarTelemetry car){

    // Near-stationary samples return before the flag is touched, so the flag keeps the value from
    // the previous call.
    if(car.getSpeed() < 0.01) return;

    /*detect refueling*/
    LapStats.refuelling = false;
    if(last.getFuelRemaining() < car.getFuelRemaining()){
      LapStats.refuelling = true;
      return;
    }

    /*skip points that skipped distance values*/
    if(car.getDistance() > -10000
        && last.getFuelMixMode() == carIndex && car.getFuelMixMode() == carIndex
        && car.getDistance() >= last.getDistance() && last.getDistance() >= 0){
      LapStats.refuelling = false;
    }else{
      // A pair is rejected when the distance is -10000 or less, when either mix mode differs from
      // carIndex, when the distance decreases, or when the previous distance is negative.
      LapStats.refuelling = false;
      return;
    }

    /*skip points that jumped in distance*/
    if((car.getDistance() - last.getDistance()) < 1000){

      /*only count fuel consumed*/
      if(last.getFuelRemaining() > car.getFuelRemaining()){
        // Only drops in fuel are counted, e.g. 10.5 to 10.3 adds 0.2.
        gainTotal += last.getFuelRemaining() - car.getFuelRemaining();
      }

      if(car.getDistance()-last.getDistance() > 0) {
        distanceTotal += car.getDistance() - last.getDistance();
      }else{
        // The earlier check ensures the car's distance is at least the last one, so this branch
        // can only add zero.
        distanceTotal += last.getDistance() - car.getDistance();
      }
    }
  }

  public final double getRatio(){
    if(distanceTotal <= 0) return 0;
    return gainTotal / distanceTotal;
  }

  public final double getScaledRatio(){
    if(distanceTotal <= 0) return 0;
    // e.g. 0.0005 fuel per metre on a 5000 m track gives 2.5 per lap.
    return (getRatio() * RaceTelemetryHub.getSelectedTrack().getLength());
  }
}
